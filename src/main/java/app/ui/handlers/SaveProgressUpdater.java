/*
 * Runnable that writes the saving percentage for one progress report into the activity's
 * savingText.
 */
package app.ui.handlers;

import android.widget.TextView;

import com.belnofen.android.storymaker.R;

public class SaveProgressUpdater implements Runnable {

    public final ExportListener owner;

    public final int current, total;

    public SaveProgressUpdater(ExportListener owner, int current, int total) {
        this.owner = owner;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        // Float division keeps fractions: 45 of 60 gives 75, while 90 of 60 gives 150 and is
        // clamped.
        int percent = (int) ((float) current / (float) total * 100f);
        if (percent > 100) {
            percent = 100;
        }
        owner.activity.savingText.setText(owner.activity.getString(R.string.str_saving_video) + " " + percent + "%");
    }

}
