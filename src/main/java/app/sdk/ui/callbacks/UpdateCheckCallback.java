/*
 * Shows the message it was built with on the given activity when the check succeeds. The info
 * string passed to onSuccess is ignored, and an error shows nothing.
 */
package app.sdk.ui.callbacks;

import android.app.Activity;

import app.callback.Callback;
import app.message.MessageHelper;

/**
 * Outcome of the More screen's update check when no update is offered: shows the message (already the latest version).
 */
public class UpdateCheckCallback implements Callback {
    public final Activity activity;
    public final String message;

    public UpdateCheckCallback(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess(String info) {
        MessageHelper.show(activity, message);
    }

    @Override
    public void onError(String error) {
    }
}
