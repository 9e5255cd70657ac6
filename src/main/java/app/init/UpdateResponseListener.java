/*
 * Handles the server's reply to an update check. The envelope must have code 0 and a data field.
 * Its decrypted data either holds an update object, which is shown through UpdateDialog, or it
 * does not, which reports success with an empty payload.
 */
package app.init;

import android.content.Context;

import org.json.JSONObject;

import app.callback.Callback;
import app.crypto.AppCrypto;
import network.error.NetError;
import network.listener.StringResponseListener;

public final class UpdateResponseListener implements StringResponseListener {
    public final Context context;
    public final Callback callback;

    public UpdateResponseListener(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onError(NetError error) {
        callback.onError(error.message);
    }

    @Override
    public void onResponse(String in) {
        try {
            JSONObject lInit = new JSONObject(in);
            // A rejected reply reports an empty error message and returns before any decryption.
            if (lInit.getInt("code") != 0 || !lInit.has("data")) {
                callback.onError("");
                return;
            }
            String lData = AppCrypto.decrypt(lInit.getString("data"));
            JSONObject lD = new JSONObject(lData);
            if (lD.has("update")) {
                // When an update is shown, the callback receives no call at all, so the caller is
                // not notified on this path.
                UpdateDialog.show(context, lD.getJSONObject("update"));
            } else {
                callback.onSuccess("");
            }
        } catch (Exception e) {
            // Parse and decrypt failures report the exception message.
            callback.onError(e.getMessage());
        }
    }
}
