/*
 * Dismisses the discard dialog and leaves the activity running when keep is tapped.
 */
package app.dialog;

import android.view.View;

public class DiscardKeepClickListener implements View.OnClickListener {

    public final DiscardDialog dialog;

    public DiscardKeepClickListener(DiscardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
