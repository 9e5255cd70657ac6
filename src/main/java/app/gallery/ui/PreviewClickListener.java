package app.gallery.ui;

import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.android.libs.matisse.ui.ActivityEditSelectedPhoto;

import java.util.Objects;

/**
 * Opens the preview for the tapped thumbnail, or for its row's edit button.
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
        Objects.requireNonNull(adapter);

        // elapsedRealtime is monotonic, so changing the wall clock cannot bypass or stall the
        // guard.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime >= 1000) {
            adapter.lastClickTime = SystemClock.elapsedRealtime();

            int currentPosition = holder.getAdapterPosition();
            // A position of NO_POSITION is ignored; the cast below requires the callback to be an
            // EditActivityHolder.
            if (currentPosition != RecyclerView.NO_POSITION) {
                EditableAdapter.EditableClickCallback editableClickCallback = adapter.callback;
                if (editableClickCallback != null) {
                    ActivityEditSelectedPhoto.previewItem(((EditActivityHolder) editableClickCallback).activity, currentPosition);
                }
            }
        }
    }
}
