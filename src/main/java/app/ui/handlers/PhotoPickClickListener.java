/*
 * Opens SelectedPhotoActivity from MainActivity, gated to one accepted click per second through
 * the activity's lastClickTime. Unless StartupUtil.isDialogMy() is true, a SelectPhotoDialog is
 * shown first and its pick callback stores the "dialog_my" flag before opening the screen.
 */
package app.ui.handlers;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;

import app.dialog.SelectPhotoDialog;
import app.startup.StartupUtil;
import com.belnofen.android.storymaker.screen.activities.MainActivity;
import com.belnofen.android.storymaker.screen.activities.SelectedPhotoActivity;
import com.orhanobut.hawk.Hawk;

public final class PhotoPickClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PhotoPickClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Ignore clicks that come within a second of the previous one
        if (SystemClock.elapsedRealtime() - activity.lastClickTime >= 1000) {
            // The timestamp moves only on accepted clicks: taps at 5000, 5600 and 6000 ms give 600
            // ms (ignored) and then 1000 ms since the last accepted one (accepted).
            this.activity.lastClickTime = SystemClock.elapsedRealtime();
            if (!StartupUtil.isDialogMy()) {
                SelectPhotoDialog dialog = new SelectPhotoDialog(activity);
                Window window = dialog.getWindow();
                // Color 0 is fully transparent, so only the dialog's own content is drawn.
                window.setBackgroundDrawable(new ColorDrawable(0));
                dialog.listener = new SelectPhotoDialog.SelectPhotoListener() {

                    @Override
                    public final void onPick() {
                        try {
                            // A failed write is swallowed so the photo screen still opens.
                            Hawk.put("dialog_my", 1);
                        } catch (Exception e) {
                        }
                        activity.startActivity(new Intent(activity, SelectedPhotoActivity.class));
                    }
                };
                dialog.show();
            } else {
                this.activity.startActivity(new Intent(activity, SelectedPhotoActivity.class));
            }
        }

    }
}
