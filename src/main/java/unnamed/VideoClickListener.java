/*
 * Handles clicks on the video screen by choosing one of four actions from the actionId given at
 * construction, acting on the VideoActivity stored as target. Action 0 passes all item paths and
 * the selected position to EditPhotoActivity for a result, and actions 1 and 2 both call
 * launchMatisse. Action 3 shows a loading dialog, raises selectionMode, rebuilds moviePaths from
 * items and starts MovieActivity only when there are three or more paths.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.belnofen.android.storymaker.R;
import com.belnofen.android.storymaker.screen.activities.MovieActivity;
import com.belnofen.android.storymaker.screen.activities.VideoActivity;
import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

import app.gallery.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.Objects;

public final class VideoClickListener implements View.OnClickListener {
    /**
     * Chooses the onClick branch, and only 0 to 3 are handled.
     */
    public final int actionId;
    /**
     * Cast to VideoActivity on every click rather than at construction, so a wrong type shows up
     * only then.
     */
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = 0;
        switch (this.actionId) {
            case 0:
                VideoActivity videoActivity = (VideoActivity) this.target;
                Objects.requireNonNull(videoActivity);
                Intent intent = new Intent(videoActivity, EditPhotoActivity.class);
                ArrayList<String> paths = new ArrayList<>();
                // Paths keep the order of items, so selectedPosition points at the same entry
                // inside the PHOTO extra.
                while (i < videoActivity.items.size()) {
                    paths.add(videoActivity.items.get(i).path);
                    i++;
                }
                intent.putStringArrayListExtra("PHOTO", paths);
                intent.putExtra("POSITION", videoActivity.selectedPosition);
                // When the position is past the list, nothing is launched and the prepared intent
                // is dropped. For example, two items with selectedPosition 2 return here.
                if (videoActivity.selectedPosition >= paths.size()) {
                    return;
                }
                // The editor's result returns to the activity with request code 113.
                videoActivity.startActivityForResult(intent, 113);
                return;
            // Cases 1 and 2 are identical, and the target is both receiver and argument.
            case 1:
                ((VideoActivity) this.target).launchMatisse((VideoActivity) this.target);
                return;
            case 2:
                ((VideoActivity) this.target).launchMatisse((VideoActivity) this.target);
                return;
            case 3:
                VideoActivity videoActivity2 = (VideoActivity) this.target;
                videoActivity2.dialog = new LoadingDialog(videoActivity2);
                videoActivity2.dialog.setCanceledOnTouchOutside(false);
                videoActivity2.dialog.show();
                // selectionMode increases on every press, even when the movie is not opened.
                videoActivity2.selectionMode++;
                videoActivity2.photoAdapter.notifyDataSetChanged();
                // Clearing first stops repeated presses from adding the same paths again.
                videoActivity2.moviePaths.clear();
                while (i < videoActivity2.items.size()) {
                    videoActivity2.moviePaths.add(videoActivity2.items.get(i).path);
                    i++;
                }
                videoActivity2.photoAdapter.notifyDataSetChanged();
                // With fewer than three paths, for example two items, the dialog is closed and a
                // toast is shown instead.
                if (videoActivity2.moviePaths.size() < 3) {
                    Dialog dialog = videoActivity2.dialog;
                    if (dialog != null && dialog.isShowing()) {
                        videoActivity2.dialog.dismiss();
                    }
                    Toast.makeText(videoActivity2, videoActivity2.getString(R.string.more_than_3_photos), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent2 = new Intent(videoActivity2, MovieActivity.class);
                Bundle bundle = new Bundle();
                // On success the loading dialog is left showing while MovieActivity starts.
                bundle.putStringArrayList("PHOTO", videoActivity2.moviePaths);
                intent2.putExtras(bundle);
                videoActivity2.startActivity(intent2);
                return;
            default:
                throw null;
        }
    }

    public VideoClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }
}
