/*
 * Holds one AppDialog and dismisses it on click; nothing in it is tied to a particular dialog.
 */
package app.listener;

import android.view.View;

import app.dialog.AppDialog;

/**
 * Cancel button of the update dialog: closes it.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final AppDialog dialog;

    public CancelClickListener(AppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
