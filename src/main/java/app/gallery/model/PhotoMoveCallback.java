/*
 * ItemTouchHelper callback that lets rows of an EditableAdapter be dragged in all four directions,
 * with swiping disabled. Each onMove step swaps the two entries in the adapter's items and reports
 * the move. List order and screen order therefore stay matched throughout the drag.
 */
package app.gallery.model;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ui.EditableAdapter;

import java.util.Collections;

/**
 * Holds the adapter passed at construction; the field is public and can be reassigned.
 * A long press drags a row to a new place in the adapter's list.
 */
public class PhotoMoveCallback extends ItemTouchHelper.Callback {
    public EditableAdapter editAdapter;

    public PhotoMoveCallback(EditableAdapter editAdapter) {
        this.editAdapter = editAdapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so ItemTouchHelper never calls onSwiped.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // onMove fires for each neighbour passed, so a drag from 0 to 2 swaps 0↔1 and then 1↔2.
        // Together these move the item without exchanging the two ends.
        Collections.swap(editAdapter.items, from.getAdapterPosition(), to.getAdapterPosition());
        editAdapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
