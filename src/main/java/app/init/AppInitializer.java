/*
 * Runs the app's startup handshake with the server. Stored init parameters are read from Hawk and
 * extended with the ad version, license state, qq flag and device location. The result is
 * encrypted and posted, and the anonymous listener decrypts the reply. That listener copies server
 * config, the license flag, per-ad trace values and the dps list into Hawk, may show an update
 * dialog, and passes the decrypted data to the callback. addLocation is also used on its own by
 * callers that build request parameters.
 */
package app.init;

import android.content.Context;

import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;

import app.sdk.core.SdkManager;
import app.callback.Callback;
import app.crypto.AppCrypto;
import app.startup.StartupUtil;
import location.LocationHelper;
import location.LocationInfo;
import network.error.NetError;
import network.listener.StringResponseListener;
import network.request.NetRequest;
import network.request.Priority;

public class AppInitializer extends AppInitBase {

    /**
     * Every outcome goes through callback: onSuccess gets the decrypted data string, and onError
     * gets an exception message, a network error message or an empty string when the server
     * rejects the request.
     */
    public static void init(final Context context, String appCode, final Callback callback) {
        JSONObject lParam = null;
        // A failed read here reports the error, but execution still continues into the save and
        // the request below.
        try {
            lParam = Hawk.get("app_init_param");
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }

        try {
            // saveInitParams may write app_init_param itself, which is why the key is read again
            // below when nothing was found before.
            StartupUtil.saveInitParams(context, lParam, appCode);
            if (lParam == null) {
                lParam = Hawk.get("app_init_param");
            }

            String lParamStr = "";
            // When no parameters exist even after saving, lParamStr stays empty and the POST is
            // sent with a zero-length body.
            if (lParam != null) {
                lParam.put("adVersion", 2);
                Integer lLicense = Hawk.get("license4");
                // Hawk.get returns null for a missing key, so a device that never accepted the
                // agreement sends license 0.
                lParam.put("license", lLicense == null ? 0 : lLicense);
                lParam.put("qq", Hawk.get("qq_init", 0));
                addLocation(context, lParam);
                // The whole parameter object, including any location fields, is encrypted as a
                // single JSON string before it becomes the request body.
                lParamStr = AppCrypto.encrypt(lParam.toString());
            }
            NetRequest.PostBuilder lRequest = new NetRequest.PostBuilder<>("http://api.example:8282/api/init");
            lRequest.body = lParamStr.getBytes();
            lRequest.tag = "init";
            lRequest.priority = Priority.MEDIUM;
            new NetRequest<>(lRequest).execute(new StringResponseListener() {
                @Override
                public void onResponse(String in) {
                    Callback callback1 = callback;
                    try {
                        // The raw response is stored before parsing, so even a rejected or
                        // malformed reply is kept under app_init_res.
                        Hawk.put("app_init_res", in);
                        JSONObject lInit = new JSONObject(in);
                        // Success requires both code equal to 0 and a data field. For example,
                        // {"code":0} without data is treated as a failure with an empty message.
                        if (lInit.getInt("code") != 0 || !lInit.has("data")) {
                            callback1.onError("");
                        } else {
                            String lData = AppCrypto.decrypt(lInit.getString("data"));
                            JSONObject lD = new JSONObject(lData);
                            if (lD.has("config")) {
                                // Each setting is copied only when present, so absent keys keep
                                // their previously stored value. If one value is not an integer,
                                // getInt throws and the exception handler reports an error, while
                                // the settings written before it stay saved.
                                JSONObject config = lD.getJSONObject("config");
                                if (config.has("interval")) {
                                    int interval = config.getInt("interval");
                                    // The interval takes effect at once through SdkManager and is
                                    // also persisted for later launches.
                                    SdkManager.interval = interval;
                                    Hawk.put("interval", interval);
                                }
                                if (config.has("method")) {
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
                            // An update dialog is only offered when the reply carries no license
                            // field.
                            if (lD.has("update") && !lD.has("license")) {
                                UpdateDialog.show(context, lD.getJSONObject("update"));
                            }
                            // A license field in the reply stores 0, which undoes an earlier
                            // acceptance recorded by the agree listeners. Its absence stores 1.
                            Hawk.put("license4", lD.has("license") ? 0 : 1);

                            if (lD.has("ads")) {
                                JSONObject lAdsList = lD.getJSONObject("ads");
                                // Ad slots are looked up only under the keys "0" to "9", and slots
                                // under other keys are ignored.
                                for (int i = 0; i < 10; i++) {
                                    String lKey = i + "";
                                    if (!lAdsList.has(lKey)) {
                                        continue;
                                    }
                                    JSONObject lAdInfo = lAdsList.getJSONObject(lKey);
                                    String lCodeId = lAdInfo.has("codeId") ? lAdInfo.getString("codeId") : "";
                                    int lCodeTrace = lAdInfo.has("trace") ? lAdInfo.getInt("trace") : 0;
                                    // For example, slot "3" with codeId "abc" and trace 1 stores
                                    // trace_code_abc = 1. Slots without a codeId all share the key
                                    // trace_code_.
                                    Hawk.put("trace_code_" + lCodeId, lCodeTrace);
                                }
                            }
                            if (lD.has("dps")) {
                                // The dps array is stored as its JSON text, not as a parsed
                                // structure.
                                Hawk.put("dp_list", lD.getJSONArray("dps").toString());
                            }

                            // The caller receives the decrypted text, not the outer envelope.
                            callback1.onSuccess(lData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback1.onError(e.getMessage());
                    }
                }

                @Override
                public void onError(NetError error) {
                    // Network failures pass only the NetError message to the caller.
                    callback.onError(error.message);
                }
            });
        } catch (Exception e) {
            // Failures while building or encrypting the request end up here, and no request is
            // sent in that case.
            callback.onError(e.getMessage());
        }
    }

    public static void addLocation(Context context, JSONObject lParam) {
        // Parameters that already carry a latitude are left untouched, so a location supplied
        // earlier is never overwritten.
        if (!lParam.has("latitude")) {
            try {
                LocationInfo lLocation = (new LocationHelper(context)).getLocation();
                // Location fields are only added when both coordinates are known. Any exception
                // from the lookup is swallowed, so the parameters go out without location instead
                // of failing.
                if (lLocation.latitude != null && lLocation.longitude != null) {
                    double lLat = lLocation.latitude;
                    double lLng = lLocation.longitude;
                    String lAddress = lLocation.city;
                    lParam.put("latitude", lLat);
                    lParam.put("longitude", lLng);
                    lParam.put("city", lAddress);
                }
            } catch (Exception ignore) {

            }
        }
    }
}
