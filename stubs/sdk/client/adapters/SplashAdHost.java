// Stand-in for the ad SDK's splash-ad holder (the ad service is not rebuilt):
// it only carries the splash activity, its ad container and the listener that SdkManager.init tells when done.
package sdk.client.adapters;

import android.app.Activity;
import android.widget.LinearLayout;

import sdk.client.callbacks.SplashAdListener;

public class SplashAdHost {
    public final Activity activity;
    public final LinearLayout container;
    public final SplashAdListener listener;

    public SplashAdHost(Activity activity, LinearLayout container, SplashAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
    }
}
