/*
 * Adapter callback that keeps a reference to the filter fragment and overrides nothing.
 */
package app.movie.fragment;

import app.adapter.FilterAdapter;

public class FilterSelectListener implements FilterAdapter.Listener {

    public final MovieFilterFragment fragment;

    public FilterSelectListener(MovieFilterFragment fragment) {

        this.fragment = fragment;
    }

}
