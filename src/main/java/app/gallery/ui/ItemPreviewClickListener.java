package app.gallery.ui;

import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.android.libs.matisse.ui.ActivityEditSelectedPhoto;

import app.media.gallery.picker.selector.internal.entity.Item;

import java.util.Objects;

/**
 * Opens the preview from the edit button, the same way a thumbnail tap does.
 */
public final class ItemPreviewClickListener implements View.OnClickListener {
    public final EditableAdapter adapter;
    public final EditableAdapter.EditableViewHolder holder;

    public ItemPreviewClickListener(EditableAdapter editableAdapter, EditableAdapter.EditableViewHolder viewHolder) {
        this.adapter = editableAdapter;
        this.holder = viewHolder;
    }

    /**
     * Uses the adapter-wide one-second guard, so taps on any row of this adapter within a second
     * are ignored.
     */
    @Override
    public final void onClick(View view) {
        EditableAdapter editableAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        Objects.requireNonNull(editableAdapter);

        if (SystemClock.elapsedRealtime() - editableAdapter.lastClickTime >= 1000) {
            editableAdapter.lastClickTime = SystemClock.elapsedRealtime();

            int currentPosition = viewHolder.getAdapterPosition();

            // A position of -1 is ignored; the callback must be an EditActivityHolder or the cast
            // throws.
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
