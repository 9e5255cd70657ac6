/*
 * Ratio adapter callback that stores an UpdateCheckCallback under the name fragment and overrides
 * nothing.
 */
package app.movie.fragment;

import app.adapter.RatioAdapter;
import app.sdk.ui.callbacks.UpdateCheckCallback;

public class RatioSelectListener implements RatioAdapter.Listener {

    public final UpdateCheckCallback fragment;

    public RatioSelectListener(UpdateCheckCallback fragment) {

        this.fragment = fragment;
    }

}
