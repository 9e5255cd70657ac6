/*
 * Adapter callback that keeps a reference to the music fragment and overrides nothing.
 */
package app.movie.fragment;

import app.adapter.MusicAdapter;

public class MusicSelectListener implements MusicAdapter.Listener {

    public final MovieMusicFragment fragment;

    public MusicSelectListener(MovieMusicFragment fragment) {

        this.fragment = fragment;
    }

}
