/*
 * Handles the agree button of an agreement dialog. It stores 1 under the Hawk key license4 and
 * closes the dialog. It then clears StartupUtil.agreementShown and only after that calls onSuccess
 * with an empty string, so code run from the callback already sees no agreement dialog as shown.
 */
package app.init;

import android.app.AlertDialog;
import android.view.View;

import com.orhanobut.hawk.Hawk;

import app.callback.Callback;
import app.startup.StartupUtil;

public final class AgreeClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Callback callback;

    public AgreeClickListener(AlertDialog dialog, Callback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        Hawk.put("license4", 1);
        dialog.dismiss();
        StartupUtil.agreementShown = false;
        callback.onSuccess("");
    }
}
