/*
 * Bridges ExportTask progress and completion events to MovieActivity's saving screen. Both
 * callbacks may arrive off the main thread, so each posts its work with runOnUiThread before
 * touching views. Progress is rendered by a SaveProgressUpdater; completion clears the activity's
 * export task, hides the saving layout, and either opens FinalActivity with the file or discards
 * it.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.belnofen.android.storymaker.R;
import com.belnofen.android.storymaker.screen.activities.FinalActivity;
import com.belnofen.android.storymaker.screen.activities.MovieActivity;
import app.movie.export.ExportTask;
import app.settings.AppSettings;

/**
 * Export callback: posts the saving percentage, then opens FinalActivity with the saved file.
 */
public class ExportListener implements ExportTask.ExportCallback {

    public final MovieActivity activity;
    public final AppSettings store;
    public final ExportTask task;

    public ExportListener(MovieActivity activity, AppSettings store, ExportTask task) {
        this.activity = activity;
        this.store = store;
        this.task = task;
    }

    @Override
    public void onProgress(int current, int total) {
        // A new Runnable per call carries that call's own counts, so queued updates don't share
        // state.
        activity.runOnUiThread(new SaveProgressUpdater(this, current, total));
    }

    @Override
    public void onFinish(final boolean success) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared before the outcome is handled, on both the success and failure paths.
                activity.exportTask = null;
                activity.savingLayout.setVisibility(View.GONE);
                if (success) {
                    Intent intent = new Intent(activity, FinalActivity.class);
                    intent.putExtra("VIDEO", Uri.fromFile(task.outputFile));
                    activity.startActivity(intent);
                } else {
                    // On failure the output file is deleted and a retry message shown instead.
                    task.outputFile.delete();
                    Toast.makeText(activity, activity.getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
