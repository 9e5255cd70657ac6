/*
 * Wraps the edit activity as an editable click callback so the row listeners can cast back to it.
 */
package app.gallery.ui;

import com.belnofen.android.libs.matisse.ui.ActivityEditSelectedPhoto;

public class EditActivityHolder implements EditableAdapter.EditableClickCallback {
    public final ActivityEditSelectedPhoto activity;

    public EditActivityHolder(ActivityEditSelectedPhoto activity) {
        this.activity = activity;
    }
}
