/*
 * Shows a draggable strip of photos over a list that the caller owns, and loads each thumbnail
 * with Glide from MediaItem.path. Taps on the image and on the remove view go to
 * ItemActionListener with the holder's current position, and the listener decides what happens.
 * Because the list is shared, every change the caller makes must be paired with the matching
 * notify call, as removeAt expects. Drags reorder the same list directly through onMoveItem.
 */
package app.media.gallery.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import com.belnofen.android.storymaker.R;

import app.model.MediaItem;
import app.ui.callbacks.ItemActionListener;

import java.util.List;

/**
 * The photo strip: works on the caller's own list (changed in place by the caller and by drags), tap = select,
 * x = remove, long press drags through the drag-drop manager. Item ids come from MediaItem.id.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> implements DraggableItemAdapter<PhotoAdapter.PhotoHolder> {
    public final List<MediaItem> items;
    public final Context context;
    public final ItemActionListener listener;

    public PhotoAdapter(List<MediaItem> items, Context context, ItemActionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /** The caller has already taken the item out of the list. */
    public void removeAt(int position) {
        notifyItemRemoved(position);
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoHolder holder = new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_strip, parent, false));
        // The listeners are set once per holder and read the position at click time, so a recycled
        // holder reports its current row. NO_POSITION, as during a removal, is ignored.
        holder.image.setOnClickListener(v -> {
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemSelect(v, holder.getAdapterPosition());
            }
        });
        holder.remove.setOnClickListener(v -> {
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemRemove(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        Glide.with(context).load(items.get(position).path).centerCrop().into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public boolean onCheckCanStartDrag(PhotoHolder holder, int position, int x, int y) {
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(PhotoHolder holder, int position) {
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        items.add(toPosition, items.remove(fromPosition));
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    }

    public static class PhotoHolder extends AbstractDraggableItemViewHolder {
        public final ImageView image;
        public final View remove;

        public PhotoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.itemPhotoImage);
            remove = itemView.findViewById(R.id.itemPhotoRemove);
        }
    }
}
