/*
 * Opens a video source from MainActivity, sharing the one-second click gate with the photo pick
 * listener. The stored "list_ui" setting picks between the system content picker and the app's
 * VideoActivity, which may be preceded by the same SelectPhotoDialog flow the photo listener uses.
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
import com.belnofen.android.storymaker.screen.activities.VideoActivity;
import com.orhanobut.hawk.Hawk;

public final class VideoPickClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public VideoPickClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Ignore clicks that come within a second of the previous one
        if (SystemClock.elapsedRealtime() - activity.lastClickTime >= 1000) {
            // This shares lastClickTime with the photo listener, so a tap on either one gates
            // both for a second.
            activity.lastClickTime = SystemClock.elapsedRealtime();
            // Defaults to 1 so a missing key or a failed Hawk read leaves the app's own screen in
            // use.
            int listUi = 1;
            try {
                listUi = Hawk.get("list_ui", 1);
            } catch (Exception e) {

            }
            // A stored "list_ui" of 0 opens the system picker instead of the app's own screen
            if (listUi == 0) {
                // Asks for any openable video; the choice returns to MainActivity's activity
                // result with request code 100.
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("video/*");
                intent.addCategory("android.intent.category.OPENABLE");
                activity.startActivityForResult(intent, 100);
            } else
            if (!StartupUtil.isDialogMy()) {
                SelectPhotoDialog dialog = new SelectPhotoDialog(activity);
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(0));
                dialog.listener = new SelectPhotoDialog.SelectPhotoListener() {

                    @Override
                    public final void onPick() {
                        try {
                            // Sets the same "dialog_my" key as the photo dialog; write errors are
                            // ignored so VideoActivity still opens.
                            Hawk.put("dialog_my", 1);
                        } catch (Exception e) {
                        }
                        activity.startActivity(new Intent(activity, VideoActivity.class));
                    }

                };
                dialog.show();
            } else {
                activity.startActivity(new Intent(activity, VideoActivity.class));
            }

        }

    }
}
