package app.ui.handlers;

import com.belnofen.android.storymaker.screen.activities.MovieActivity;
import app.gallery.ui.LoadingDialog;
import app.movie.clip.ClipLoader;

/**
 * Holds the activity and loading dialog for clip processing; declares no methods itself.
 */
public class ProcessCallback implements ClipLoader.ProcessorCallback {

    public final MovieActivity activity;
    public final LoadingDialog source;

    public ProcessCallback(MovieActivity activity, LoadingDialog source) {
        this.activity = activity;
        this.source = source;
    }
}
