/*
 * Opens the edit screen with the picked items once at least one is selected. It does nothing when
 * there is no selection manager or nothing is picked.
 */
package app.gallery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belnofen.android.libs.matisse.ui.ActivityEditSelectedPhoto;
import com.belnofen.android.libs.matisse.ui.MatisseActivity;

import app.media.gallery.picker.selector.internal.model.SelectionManager;

import java.util.ArrayList;

public final class ProceedClickListener implements View.OnClickListener {
    public final MatisseActivity activity;

    public ProceedClickListener(MatisseActivity matisseActivity) {
        this.activity = matisseActivity;
    }

    @Override
    public final void onClick(View view) {
        SelectionManager selectionManager = activity.selectionManager;
        if (selectionManager == null || selectionManager.getCount() < 1) {
            return;
        }
        Intent intent = new Intent(activity, ActivityEditSelectedPhoto.class);
        Bundle bundle = new Bundle();
        // The items travel as a parcelable list under selected_images, and the started activity's
        // result returns to this activity with request code 111.
        bundle.putParcelableArrayList("selected_images", new ArrayList<>(selectionManager.getSelectedItems()));
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 111);
    }
}
