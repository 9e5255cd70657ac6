// Stand-in for the ad SDK's banner after the select dialog (not rebuilt): the same empty banner as AgreementBannerListener's.
package app.sdk.ui.callbacks;

import android.app.Activity;
import android.view.ViewGroup;

public class SelectBannerListener extends AgreementBannerListener {

    public SelectBannerListener(Activity activity, ViewGroup container) {
        super(activity, container);
    }
}
