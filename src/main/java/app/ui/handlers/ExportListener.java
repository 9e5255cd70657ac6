package app.ui.handlers;

import com.belnofen.android.storymaker.screen.activities.MovieActivity;
import app.movie.export.ExportTask;
import app.settings.AppSettings;

/**
 * Holds the activity, settings store and task for the export callback; it declares no methods
 * itself.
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
}
