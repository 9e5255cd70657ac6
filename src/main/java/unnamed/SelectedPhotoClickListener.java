/*
 * Handles clicks on the selected-photo screen by choosing one of four actions from the actionId
 * fixed at construction, then reading and writing fields of the SelectedPhotoActivity held as
 * target. Action 0 sends every photo path and the selected position to EditPhotoActivity for a
 * result, and actions 1 and 2 both call openMatisse. Action 3 shows a loading dialog, increments
 * mode, copies all paths into moviePaths and opens MovieActivity only when at least three paths
 * exist. The target is typed Object and cast in each case, so a target of another type fails with
 * ClassCastException only when clicked.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.belnofen.android.storymaker.R;
import com.belnofen.android.storymaker.screen.activities.MovieActivity;
import com.belnofen.android.storymaker.screen.activities.SelectedPhotoActivity;
import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

import app.gallery.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.Objects;

public final class SelectedPhotoClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick, and only the values 0 to 3 are handled.
     */
    public final int actionId;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Case 0 and case 3 share this counter, and since each click runs a single case, it always
        // starts from 0.
        int i = 0;
        switch (this.actionId) {
            case 0:
                SelectedPhotoActivity selectedPhotoActivity = (SelectedPhotoActivity) this.target;
                // A null target stops here with NullPointerException before any intent is built.
                Objects.requireNonNull(selectedPhotoActivity);
                Intent intent = new Intent(selectedPhotoActivity, EditPhotoActivity.class);
                ArrayList<String> paths = new ArrayList<>();
                // Paths keep list order, so selectedPosition points at the same photo inside the
                // PHOTO extra the editor gets.
                while (i < selectedPhotoActivity.photoItems.size()) {
                    paths.add(selectedPhotoActivity.photoItems.get(i).path);
                    i++;
                }
                intent.putStringArrayListExtra("PHOTO", paths);
                intent.putExtra("POSITION", selectedPhotoActivity.selectedPosition);
                // An index at or past the end launches nothing. For example, three photos with
                // selectedPosition 3 return here, and the prepared intent is discarded.
                if (selectedPhotoActivity.selectedPosition >= paths.size()) {
                    return;
                }
                // The result comes back to the activity under CHANGE_REQUEST_CODE.
                selectedPhotoActivity.startActivityForResult(intent, SelectedPhotoActivity.CHANGE_REQUEST_CODE);
                return;
            // Cases 1 and 2 behave the same, passing the target as both receiver and argument.
            case 1:
                ((SelectedPhotoActivity) this.target).openMatisse((SelectedPhotoActivity) this.target);
                return;
            case 2:
                ((SelectedPhotoActivity) this.target).openMatisse((SelectedPhotoActivity) this.target);
                return;
            case 3:
                SelectedPhotoActivity selectedPhotoActivity2 = (SelectedPhotoActivity) this.target;
                // Every press creates a new LoadingDialog, so the field refers only to the latest
                // one.
                selectedPhotoActivity2.progressDialog = new LoadingDialog(selectedPhotoActivity2);
                selectedPhotoActivity2.progressDialog.setCanceledOnTouchOutside(false);
                selectedPhotoActivity2.progressDialog.show();
                // mode goes up by one on every press, whether or not the movie screen opens.
                selectedPhotoActivity2.mode++;
                selectedPhotoActivity2.photoAdapter.notifyDataSetChanged();
                // moviePaths is cleared before refilling so that pressing again does not add the
                // same paths twice.
                selectedPhotoActivity2.moviePaths.clear();
                while (i < selectedPhotoActivity2.photoItems.size()) {
                    selectedPhotoActivity2.moviePaths.add(selectedPhotoActivity2.photoItems.get(i).path);
                    i++;
                }
                selectedPhotoActivity2.photoAdapter.notifyDataSetChanged();
                // With fewer than three paths, for example two photos, the dialog is closed and a
                // toast is shown instead of MovieActivity.
                if (selectedPhotoActivity2.moviePaths.size() < 3) {
                    Dialog dialog = selectedPhotoActivity2.progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        selectedPhotoActivity2.progressDialog.dismiss();
                    }
                    Toast.makeText(selectedPhotoActivity2, selectedPhotoActivity2.getString(R.string.more_than_3_photos), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent2 = new Intent(selectedPhotoActivity2, MovieActivity.class);
                Bundle bundle = new Bundle();
                // moviePaths goes under the same PHOTO key the editor uses, and on this path the
                // loading dialog is not dismissed here.
                bundle.putStringArrayList("PHOTO", selectedPhotoActivity2.moviePaths);
                intent2.putExtras(bundle);
                selectedPhotoActivity2.startActivity(intent2);
                return;
            default:
                throw null;
        }
    }

    public SelectedPhotoClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }
}
