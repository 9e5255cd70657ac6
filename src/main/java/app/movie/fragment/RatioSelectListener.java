package app.movie.fragment;

import app.adapter.RatioAdapter;

/**
 * Adapter listener for a ratio pick, bound to its fragment.
 */
public class RatioSelectListener implements RatioAdapter.Listener {

    public final MovieDurationFragment fragment;

    public RatioSelectListener(MovieDurationFragment fragment) {

        this.fragment = fragment;
    }

}
