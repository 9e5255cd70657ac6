package app.gallery.ui;

import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.android.libs.matisse.ui.ActivityEditSelectedPhoto;

import app.media.gallery.picker.selector.internal.entity.Item;

import java.util.Objects;

/**
 * Opens the preview for the tapped thumbnail.
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final EditableAdapter adapter;
    public final EditableAdapter.EditableViewHolder holder;

    public PreviewClickListener(EditableAdapter editableAdapter, EditableAdapter.EditableViewHolder viewHolder) {
        this.adapter = editableAdapter;
        this.holder = viewHolder;
    }

    /**
     * lastClickTime lives on the adapter, so this one-second guard also blocks the remove and edit
     * buttons of every row.
     */
    @Override
    public final void onClick(View view) {
        EditableAdapter editableAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        Objects.requireNonNull(editableAdapter);

        // elapsedRealtime is monotonic, so changing the wall clock cannot bypass or stall the
        // guard.
        if (SystemClock.elapsedRealtime() - editableAdapter.lastClickTime >= 1000) {
            editableAdapter.lastClickTime = SystemClock.elapsedRealtime();

            int currentPosition = viewHolder.getAdapterPosition();
            // A position of -1 is ignored; the cast below requires the callback to be an
            // EditActivityHolder.
            if (currentPosition != -1) {
                EditableAdapter.EditableClickCallback editableClickCallback = editableAdapter.callback;
                if (editableClickCallback != null) {
                    Item mediaitem = editableAdapter.items.get(currentPosition);
                    ActivityEditSelectedPhoto.previewItem(((EditActivityHolder) editableClickCallback).activity, currentPosition);
                }
            }
        }
    }
}
