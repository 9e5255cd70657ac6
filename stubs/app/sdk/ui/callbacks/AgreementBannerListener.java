// Stand-in for the ad SDK's banner (not rebuilt): once the user has agreed, the banner container stays empty.
package app.sdk.ui.callbacks;

import android.app.Activity;
import android.view.ViewGroup;

import app.callback.Callback;

public class AgreementBannerListener implements Callback {
    public final Activity activity;
    public final ViewGroup container;

    public AgreementBannerListener(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onSuccess(String info) {
        container.removeAllViews();
    }

    @Override
    public void onError(String error) {
    }
}
