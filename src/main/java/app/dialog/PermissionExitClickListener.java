/*
 * Dialog button handler that cancels the dialog and then finishes the activity it was built with,
 * closing that screen.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

public final class PermissionExitClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public PermissionExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }

}
