/*
 * Shows a media cursor as a grid of cells and turns taps on the check into selection changes in
 * the shared SelectionManager. Each bind moves the cursor to its row, rebuilds the Item and asks
 * the selection for that item's 1-based number, so check state and numbers are read from the
 * selection at bind time. After a successful toggle, the whole grid is redrawn and the
 * ItemSelectListener is told.
 */
package app.media.gallery.picker.selector.internal.ui.adapter;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.android.storymaker.R;

import app.media.gallery.picker.selector.internal.entity.Album;
import app.media.gallery.picker.selector.internal.entity.Item;
import app.media.gallery.picker.selector.internal.model.SelectionManager;
import app.story.core.libs.gallery.internal.model.SelectionSpec;

/**
 * Grid cells over the album's media cursor: a tap on the thumbnail goes to the media click
 * listener, a tap on the check selects or deselects (numbered when the spec is countable).
 */
public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.MediaViewHolder> {
    public final SelectionManager selection;
    public final Album album;
    public Cursor cursor;
    public MediaClickListener mediaClickListener;
    public ItemSelectListener itemSelectListener;

    public MediaGridAdapter(SelectionManager selection, Album album) {
        this.selection = selection;
        this.album = album;
    }

    public void swapCursor(Cursor newCursor) {
        cursor = newCursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or closed cursor counts as an empty grid.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_grid_item, parent, false);
        // Cells are sized from the parent's width: 1080 px over 4 columns gives cells 270 px high.
        view.getLayoutParams().height = parent.getWidth() / SelectionSpec.getInstance().spanCount;
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        cursor.moveToPosition(position);
        Item item = Item.valueOf(cursor);
        SelectionSpec spec = SelectionSpec.getInstance();
        // The thumbnail size is the cell height times thumbnailScale, for example 270 × 0.5 = 135
        // px.
        spec.imageEngine.loadThumbnail(holder.thumbnail, item.uri,
                (int) (holder.itemView.getLayoutParams().height * spec.thumbnailScale));
        int number = selection.checkedNumOf(item);
        holder.check.setSelected(number > 0);
        // With countable off, the check shows only its selected state, without a number.
        holder.check.setText(spec.countable && number > 0 ? String.valueOf(number) : "");
        holder.thumbnail.setOnClickListener(v -> {
            if (mediaClickListener != null) {
                mediaClickListener.onMediaClick(album, item, holder.getAdapterPosition());
            }
        });
        // Click listeners are set on every bind so that they capture this row's Item.
        holder.check.setOnClickListener(v -> toggle(v, item));
    }

    private void toggle(View view, Item item) {
        if (selection.isSelected(item)) {
            // Removing needs no check. Adding must pass isAcceptable, and a refusal shows its
            // reason as a toast and changes nothing.
            selection.removeItem(item);
        } else {
            String error = selection.isAcceptable(item);
            if (error != null) {
                Toast.makeText(view.getContext(), error, Toast.LENGTH_SHORT).show();
                return;
            }
            selection.add(item);
        }
        // The whole grid is redrawn because numbers shift: removing number 1 of three renumbers
        // the other two as 1 and 2.
        notifyDataSetChanged();
        if (itemSelectListener != null) {
            itemSelectListener.onUpdate();
        }
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView check;

        public MediaViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.media_thumbnail);
            check = itemView.findViewById(R.id.check_view);
        }
    }

    public interface MediaClickListener {
        void onMediaClick(Album album, Item item, int adapterPosition);
    }

    public interface ItemSelectListener {
        void onUpdate();
    }

    public interface SheetListener {
        void onCanceled();
    }
}
