/*
 * Handles the server's reply to the init request as a reusable listener. It stores the raw reply,
 * checks the envelope and decrypts the data field. It then persists config values, the license
 * flag, per-ad trace values and the dps list in Hawk before passing the decrypted text to the
 * callback. Unlike the inline listener in the initializer, it never shows an update dialog.
 */
package app.init;

import android.content.Context;

import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;

import app.sdk.core.SdkManager;
import app.crypto.AppCrypto;
import network.error.NetError;
import network.listener.StringResponseListener;

public final class InitResponseListener implements StringResponseListener {
    public final Context context;
    public final app.callback.Callback callback;

    public InitResponseListener(Context context, app.callback.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onError(NetError error) {
        // Transport failures forward only the NetError message.
        callback.onError(error.message);
    }

    @Override
    public void onResponse(String in) {
        app.callback.Callback callback1 = callback;
        try {
            // The reply is saved before any parsing, so malformed or rejected replies are kept
            // too.
            Hawk.put("app_init_res", in);
            JSONObject lInit = new JSONObject(in);
            // A nonzero code or a missing data field ends here with an empty error message, and
            // nothing else is stored.
            if (lInit.getInt("code") != 0 || !lInit.has("data")) {
                callback1.onError("");
            } else {
                // The payload is encrypted, and its decrypted text is what onSuccess finally
                // receives.
                String lData = AppCrypto.decrypt(lInit.getString("data"));
                JSONObject lD = new JSONObject(lData);
                if (lD.has("config")) {
                    // Config keys are optional and copied one by one. A missing key keeps its old
                    // stored value, and a non-integer value throws into the catch below after
                    // earlier keys were already written.
                    JSONObject config = lD.getJSONObject("config");
                    if (config.has("interval")) {
                        int interval = config.getInt("interval");
                        // The interval is applied to SdkManager immediately as well as saved.
                        SdkManager.interval = interval;
                        Hawk.put("interval", interval);
                    }
                    if (config.has("method")) {
                        // Some keys are stored under different names: method becomes init_method,
                        // adl becomes ad_logo, play becomes play_video and list becomes list_ui.
                        Hawk.put("init_method", config.getInt("method"));
                    }
                    if (config.has("feedback")) {
                        Hawk.put("feedback", config.getInt("feedback"));
                    }
                    if (config.has("other")) {
                        Hawk.put("other", config.getInt("other"));
                    }
                    if (config.has("upgrade")) {
                        Hawk.put("upgrade", config.getInt("upgrade"));
                    }
                    if (config.has("share")) {
                        Hawk.put("share", config.getInt("share"));
                    }
                    if (config.has("privacy")) {
                        Hawk.put("privacy", config.getInt("privacy"));
                    }
                    if (config.has("agreement")) {
                        Hawk.put("agreement", config.getInt("agreement"));
                    }
                    if (config.has("adl")) {
                        Hawk.put("ad_logo", config.getInt("adl"));
                    }
                    if (config.has("play")) {
                        Hawk.put("play_video", config.getInt("play"));
                    }
                    if (config.has("list")) {
                        Hawk.put("list_ui", config.getInt("list"));
                    }
                    if (config.has("cache")) {
                        Hawk.put("cache", config.getInt("cache"));
                    }
                    if (config.has("theme")) {
                        Hawk.put("theme", config.getInt("theme"));
                    }
                    if (config.has("tip")) {
                        Hawk.put("tip", config.getInt("tip"));
                    }
                }
                // The presence of license resets the stored acceptance to 0, and its absence marks
                // it as 1.
                Hawk.put("license4", lD.has("license") ? 0 : 1);

                if (lD.has("ads")) {
                    JSONObject lAdsList = lD.getJSONObject("ads");
                    // Only slot keys "0" through "9" are read, so higher slots are skipped.
                    for (int i = 0; i < 10; i++) {
                        String lKey = i + "";
                        if (!lAdsList.has(lKey)) {
                            continue;
                        }
                        JSONObject lAdInfo = lAdsList.getJSONObject(lKey);
                        String lCodeId = lAdInfo.has("codeId") ? lAdInfo.getString("codeId") : "";
                        int lCodeTrace = lAdInfo.has("trace") ? lAdInfo.getInt("trace") : 0;
                        // A slot with codeId "x" and no trace stores trace_code_x = 0. Slots
                        // lacking a codeId overwrite the single key trace_code_.
                        Hawk.put("trace_code_" + lCodeId, lCodeTrace);
                    }
                }
                if (lD.has("dps")) {
                    // The dps list is kept as JSON text.
                    Hawk.put("dp_list", lD.getJSONArray("dps").toString());
                }

                callback1.onSuccess(lData);
            }
        } catch (Exception e) {
            // Any parse, decrypt or type error is reported through onError with the exception's
            // message.
            e.printStackTrace();
            callback1.onError(e.getMessage());
        }
    }
}
