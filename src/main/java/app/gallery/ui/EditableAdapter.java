/*
 * Recycler adapter for the photos chosen for editing, each row showing a thumbnail with edit and
 * remove buttons. It keeps its own copy of the given list, a null list giving an empty adapter,
 * and RemoveItemClickListener shrinks that copy as rows are removed. The thumbnail and the edit
 * button both open a preview through PreviewClickListener.
 */
package app.gallery.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnofen.android.storymaker.R;

import app.media.gallery.picker.selector.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

public class EditableAdapter extends RecyclerView.Adapter<EditableAdapter.EditableViewHolder> {
    public List<Item> items = new ArrayList<>();
    public EditableClickCallback callback;
    /**
     * Time of the last accepted tap on any row, in elapsedRealtime milliseconds. The preview and
     * remove listeners share it to drop taps less than 1000 ms apart: after a tap at 5000, a tap
     * at 5600 is ignored and one at 6000 is accepted.
     */
    public long lastClickTime = 0;

    public EditableAdapter(List<Item> items, EditableClickCallback callback) {
        if (items != null) {
            this.items.addAll(items);
        }
        this.callback = callback;
    }

    @Override
    public EditableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_editable, parent, false);
        EditableViewHolder holder = new EditableViewHolder(view);
        holder.removeButton.setOnClickListener(
                new RemoveItemClickListener(this, holder)
        );
        holder.editButton.setOnClickListener(
                new PreviewClickListener(this, holder)
        );
        holder.thumbnail.setOnClickListener(
                new PreviewClickListener(this, holder)
        );
        return holder;
    }

    @Override
    public void onBindViewHolder(EditableViewHolder holder, int position) {
        Item item = items.get(position);
        Glide.with(holder.thumbnail.getContext()).load(item.uri).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class EditableViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public View editButton;
        public View removeButton;

        public EditableViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.itemImageEditableImage);
            editButton = itemView.findViewById(R.id.itemImageEditableEdit);
            removeButton = itemView.findViewById(R.id.itemImageEditableRemove);
        }
    }

    public interface EditableClickCallback {
    }
}
