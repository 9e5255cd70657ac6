package app.ui.handlers;

import android.widget.Toast;

import com.belnofen.android.storymaker.R;
import com.belnofen.android.storymaker.screen.activities.MovieActivity;
import app.gallery.ui.LoadingDialog;
import app.movie.clip.ClipLoader;

import java.util.List;

/**
 * Clip loading result: the loaded photos go to the activity; on failure the loading dialog closes
 * and the screen finishes.
 */
public class ProcessCallback implements ClipLoader.ProcessorCallback {

    public final MovieActivity activity;
    public final LoadingDialog loadingDialog;

    public ProcessCallback(MovieActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onProcessed(List<String> clips) {
        // The dialog stays up until VideoPreparedListener closes it.
        activity.onClipsLoaded(clips);
    }

    @Override
    public void onError(String message) {
        loadingDialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.try_again), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
