/*
 * Cancels the dialog and opens the system app-details settings screen for this app's package,
 * where its permissions can be changed.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class PermissionSettingsClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public PermissionSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();

        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // The return from settings reaches the activity's onActivityResult with request code 101.
        activity.startActivityForResult(intent, 101);
    }

}
