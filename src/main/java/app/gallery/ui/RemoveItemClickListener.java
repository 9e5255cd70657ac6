/*
 * Removes a tapped row from the editable adapter, guarded by the adapter's shared 1000 ms tap
 * debounce. It then calls the edit activity's refreshSelection with the selection's item count.
 */
package app.gallery.ui;

import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.android.libs.matisse.ui.ActivityEditSelectedPhoto;

import java.util.Objects;

public final class RemoveItemClickListener implements View.OnClickListener {
    public final EditableAdapter adapter;
    public final EditableAdapter.EditableViewHolder holder;

    public RemoveItemClickListener(EditableAdapter editableAdapter, EditableAdapter.EditableViewHolder viewHolder) {
        this.adapter = editableAdapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(adapter);

        if (SystemClock.elapsedRealtime() - adapter.lastClickTime >= 1000) {
            adapter.lastClickTime = SystemClock.elapsedRealtime();

            int currentPosition = holder.getAdapterPosition();

            // A position of NO_POSITION is skipped. The item leaves the adapter's list before the
            // activity's count is refreshed.
            if (currentPosition != RecyclerView.NO_POSITION) {
                adapter.items.remove(currentPosition);
                // notifyItemRemoved must follow the list removal so the recycler sees the shorter
                // list. For example, with rows A, B and C, removing B at position 1 leaves C's
                // holder reporting position 1.
                adapter.notifyItemRemoved(currentPosition);
                EditableAdapter.EditableClickCallback editableClickCallback = adapter.callback;
                if (editableClickCallback != null) {
                    // The cast requires the callback to be an EditActivityHolder.
                    ActivityEditSelectedPhoto activity = ((EditActivityHolder) editableClickCallback).activity;
                    activity.refreshSelection(activity.selection.getItemCount());
                }
            }
        }
    }
}
