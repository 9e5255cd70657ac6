// Stand-in for the ad SDK's splash-ad holder (the ad service is not rebuilt; the name is the decompiler's):
// it only carries the splash activity, its ad container and the listener that SdkManager.init tells when done.
package sdk.client.adapters;

import android.app.Activity;
import android.widget.LinearLayout;

import sdk.client.callbacks.FallbackListener;

public class StickerPickerHost {
    public final Activity activity;
    public final LinearLayout container;
    public final FallbackListener listener;

    public StickerPickerHost(Activity activity, LinearLayout container, FallbackListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
    }
}
