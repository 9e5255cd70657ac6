/*
 * Reacts to MovieEngine preparation events for MovieActivity: on success it starts playback, shows
 * the total time and sizes the seek bar, then closes the loading dialog; on error it only closes
 * the dialog. Preparing progress is just logged.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.util.Log;

import com.belnofen.android.storymaker.screen.activities.MovieActivity;
import app.movie.MovieEngine;
import app.common.android.utils.MovieUtils;

public class VideoPreparedListener implements MovieEngine.PlayerListener {

    public final MovieActivity activity;

    public VideoPreparedListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MovieEngine player, int rotation, int durationMs) {
        Log.d("onPrepare", "onPrepared " + durationMs);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.movieEngine.play();
                // Taken from movieSource rather than durationMs and integer-divided, e.g. 12500
                // becomes 12, so the text and seek bar share that unit.
                int duration = activity.movieSource.duration / 1000;
                activity.totalTimeView.setText(MovieUtils.formatTime(duration));
                activity.controlSeekBar.setMax(duration);
                Dialog dialog = activity.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onPreparing(MovieEngine player, float progress) {
        Log.d("onPrepare", "onPreparing " + progress);

    }

    @Override
    public void onError(MovieEngine player) {
        // Dismissed directly here, without the runOnUiThread hop that onPrepared uses.
        Dialog dialog = activity.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Log.d("onPrepare", "onPrepare onError");
    }
}
