// Stand-in for the ad SDK's interstitial loader (not rebuilt): there is no ad, so the caller goes on at once.
package app.ads.loader;

import android.app.Activity;

import app.callback.Callback;

public class AdLoader {
    public static void load(Activity activity, int adCode, Callback callback) {
        callback.onSuccess("");
    }
}
