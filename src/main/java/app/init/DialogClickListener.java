/*
 * Forwards a click to StartupUtil.handleDialogChoice with the fixed choice 0. It passes along the
 * context, dialog and callback captured at construction. The position-based listener does the same
 * with a caller-chosen value.
 */
package app.init;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import app.callback.Callback;
import app.startup.StartupUtil;

public final class DialogClickListener implements View.OnClickListener {
    public final Context context;
    public final AlertDialog dialog;
    public final Callback callback;

    public DialogClickListener(Context context, AlertDialog dialog, Callback callback) {
        this.context = context;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        StartupUtil.handleDialogChoice(context, dialog, 0, callback);
    }
}
