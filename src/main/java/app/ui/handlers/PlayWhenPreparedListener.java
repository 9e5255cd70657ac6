/*
 * Player listener that starts playback as soon as the engine reports it is prepared. It ignores
 * the rotation, the duration and the preparing progress. play is called on the activity's
 * movieEngine field, not on the player argument passed in.
 */
package app.ui.handlers;

import android.util.Log;

import com.belnofen.android.storymaker.screen.activities.MovieActivity;
import app.movie.MovieEngine;

public class PlayWhenPreparedListener implements MovieEngine.PlayerListener {

    public final MovieActivity activity;

    public PlayWhenPreparedListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MovieEngine player, int rotation, int durationMs) {
        // Playback is started through runOnUiThread, because this callback can arrive off the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.movieEngine.play();
            }
        });
    }

    /**
     * Preparing progress is ignored, so nothing here shows how far preparation has got.
     */
    @Override
    public void onPreparing(MovieEngine player, float progress) {

    }

    @Override
    public void onError(MovieEngine player) {
        // Errors are only logged; nothing is retried, and no dialog is closed here.
        Log.i("onPrepare", "onPrepare error");
    }
}
