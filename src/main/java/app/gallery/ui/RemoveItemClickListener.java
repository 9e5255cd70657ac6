package app.gallery.ui;

import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.android.libs.matisse.ui.ActivityEditSelectedPhoto;

import app.media.gallery.picker.selector.internal.entity.Item;

import java.util.Objects;

/**
 * Removes a row from the editable list and then updates the activity's selection count.
 */
public final class RemoveItemClickListener implements View.OnClickListener {
    public final EditableAdapter adapter;
    public final EditableAdapter.EditableViewHolder holder;

    public RemoveItemClickListener(EditableAdapter editableAdapter, EditableAdapter.EditableViewHolder viewHolder) {
        this.adapter = editableAdapter;
        this.holder = viewHolder;
    }

    /**
     * Shares the adapter's one-second guard, so a remove right after any other row tap within that
     * second is dropped.
     */
    @Override
    public final void onClick(View view) {
        EditableAdapter editableAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        Objects.requireNonNull(editableAdapter);

        if (SystemClock.elapsedRealtime() - editableAdapter.lastClickTime >= 1000) {
            editableAdapter.lastClickTime = SystemClock.elapsedRealtime();

            int currentPosition = viewHolder.getAdapterPosition();

            // A position of -1 is skipped. The item leaves the adapter's list before x is called
            // with its old position.
            if (currentPosition != -1) {
                Item mediaItem = editableAdapter.items.get(currentPosition);
                editableAdapter.items.remove(currentPosition);
                editableAdapter.notifyItemRemoved(currentPosition);
                EditableAdapter.EditableClickCallback editableClickCallback = editableAdapter.callback;
                // With a null callback the row is still removed, but the activity's count is not
                // refreshed.
                if (editableClickCallback != null) {
                    ActivityEditSelectedPhoto activity = ((EditActivityHolder) editableClickCallback).activity;
                    activity.refreshSelection(activity.selection.getItemCount());
                }
            }
        }
    }
}
