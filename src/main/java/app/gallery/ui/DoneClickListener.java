/*
 * Handles the done tap on the edit screen: it shows a loading dialog and converts every selected
 * Uri to a path. It then either asks for at least three photos, or loads an ad whose success
 * callback opens the movie screen.
 */
package app.gallery.ui;

import android.view.View;
import android.widget.Toast;

import com.belnofen.android.libs.matisse.ui.ActivityEditSelectedPhoto;
import com.belnofen.android.storymaker.R;

import app.ads.loader.AdLoader;
import app.gallery.model.MediaUtils;

import java.util.ArrayList;
import java.util.Objects;

public final class DoneClickListener implements View.OnClickListener {
    public final ActivityEditSelectedPhoto activity;

    public DoneClickListener(ActivityEditSelectedPhoto activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        activity.loadingDialog = new LoadingDialog(activity);
        activity.loadingDialog.show();
        // The path list is rebuilt from scratch on each tap, so earlier taps do not leave
        // duplicates.
        activity.selectedPaths.clear();
        for (int i = 0; i < activity.selection.items.size(); i++) {
            activity.selectedPaths.add(MediaUtils.getPathFromUri(activity.getContentResolver(), activity.selection.items.get(i).uri));
        }

        // With two selected photos the dialog is dismissed and a toast is shown; three or more go
        // on to the ad load.
        if (activity.selectedPaths.size() < 3) {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            Toast.makeText(activity, activity.getString(R.string.more_than_3_photos), Toast.LENGTH_SHORT).show();
        } else {
            ArrayList<String> paths = activity.selectedPaths;
            AdLoader.load(activity, 4, new MovieLauncher(activity, activity, paths));
        }
    }
}
