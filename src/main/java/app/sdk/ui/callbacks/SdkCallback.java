/*
 * Parses the server init reply and, for each of config, licence and ads, saves that part in Hawk
 * and sets the matching StartupUtil field. A reply that is not JSON throws before anything is
 * stored, and the error is ignored.
 */
package app.sdk.ui.callbacks;

import android.app.Activity;

import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;

import app.callback.Callback;
import app.startup.StartupUtil;

/**
 * Keeps the server init reply's config, licence and ads where StartupUtil reads them ("data_config", "data_license",
 * "data_ads"); a part the reply lacks is dropped.
 */
public class SdkCallback implements Callback {
    public final Activity activity;

    public SdkCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String info) {
        try {
            JSONObject data = new JSONObject(info);
            StartupUtil.configData = store("data_config", data.optJSONObject("config"));
            StartupUtil.licenseData = store("data_license", data.optJSONObject("license"));
            StartupUtil.adsData = store("data_ads", data.optJSONObject("ads"));
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(String error) {
    }

    static JSONObject store(String key, JSONObject value) {
        // A missing part deletes its saved copy, so no stale value from an earlier reply is read.
        // The value is returned so that the caller can store and assign in one line.
        if (value == null) {
            Hawk.delete(key);
        } else {
            Hawk.put(key, value.toString());
        }
        return value;
    }
}
