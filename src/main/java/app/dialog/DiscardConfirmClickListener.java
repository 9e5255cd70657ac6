/*
 * Confirms a discard by dismissing the dialog and finishing its activity. If that activity is a
 * MovieActivity with an engine, the engine is stopped and its listener, handler and renderer links
 * are cleared.
 */
package app.dialog;

import android.view.View;

import com.belnofen.android.storymaker.screen.activities.MovieActivity;

public class DiscardConfirmClickListener implements View.OnClickListener {
    public final DiscardDialog dialog;

    public DiscardConfirmClickListener(DiscardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.activity.finish();
        if (dialog.activity instanceof MovieActivity) {
            MovieActivity movieActivity = (MovieActivity) dialog.activity;
            if (movieActivity.movieEngine != null) {
                movieActivity.movieEngine.stop();
                movieActivity.movieEngine.stop();
                // Clearing these fields drops the engine's references to them once it is stopped.
                movieActivity.movieEngine.listener = null;
                movieActivity.movieEngine.handler = null;
                if (movieActivity.movieEngine.renderer != null)
                    movieActivity.movieEngine.renderer.callback = null;
                movieActivity.movieEngine.renderer = null;
            }
        }
    }
}
