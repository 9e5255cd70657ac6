/*
 * Forwards a click to StartupUtil.handleDialogChoice with the position fixed at construction. One
 * listener instance per option lets each view report its own index along with the shared dialog
 * and callback.
 */
package app.init;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import app.callback.Callback;
import app.startup.StartupUtil;

public final class PositionClickListener implements View.OnClickListener {
    public final Context context;
    public final AlertDialog dialog;
    public final int position;
    public final Callback callback;

    public PositionClickListener(Context context, AlertDialog dialog, int position, Callback callback) {
        this.context = context;
        this.dialog = dialog;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The choice handling, including any dismissal and callback, is left entirely to
        // handleDialogChoice.
        StartupUtil.handleDialogChoice(context, dialog, position, callback);
    }
}
