package app.gallery.ui;

import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.android.libs.matisse.ui.ActivityEditSelectedPhoto;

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
        Objects.requireNonNull(adapter);

        if (SystemClock.elapsedRealtime() - adapter.lastClickTime >= 1000) {
            adapter.lastClickTime = SystemClock.elapsedRealtime();

            int currentPosition = holder.getAdapterPosition();

            // A position of NO_POSITION is ignored; the callback must be an EditActivityHolder or
            // the cast throws.
            if (currentPosition != RecyclerView.NO_POSITION) {
                EditableAdapter.EditableClickCallback editableClickCallback = adapter.callback;
                if (editableClickCallback != null) {
                    ActivityEditSelectedPhoto.previewItem(((EditActivityHolder) editableClickCallback).activity, currentPosition);
                }
            }
        }
    }
}
