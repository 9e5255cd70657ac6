package app.movie.fragment;

import app.adapter.RatioAdapter;
import app.sdk.ui.callbacks.DurationFragment;

/**
 * Adapter listener for a ratio pick, bound to its fragment.
 */
public class RatioSelectListener implements RatioAdapter.Listener {

    public final DurationFragment fragment;

    public RatioSelectListener(DurationFragment fragment) {

        this.fragment = fragment;
    }

}
