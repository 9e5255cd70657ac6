/*
 * Recycler adapter that lists media albums, each row showing the album's display name and a 250 by
 * 250 cover thumbnail. The constructor copies every cursor row into an Album list up front, so the
 * rows shown do not follow later cursor changes. The click callback given to the constructor is
 * handed to each new view holder, which attaches an AlbumItemClickListener to the whole row.
 */
package app.gallery.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.android.storymaker.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.media.gallery.picker.selector.internal.entity.Album;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    public List<Album> items = new ArrayList<>();
    public AlbumClickCallback callback;

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_album, parent, false);
        return new AlbumViewHolder(view, callback);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        Album album = items.get(position);
        Context context = holder.itemView.getContext();
        holder.nameView.setText(album.getDisplayName(context));
        Glide.with(context).load(album.coverUri).apply(new RequestOptions().override(250, 250)).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Walks the cursor from its first row to the end, leaving it past the last row, and an empty
     * cursor yields an empty list. The callback is stored after the loop, but only
     * onCreateViewHolder reads it later.
     */
    public AlbumAdapter(Cursor cursor, AlbumClickCallback callback) {
        if (cursor.moveToFirst()) {
            do {
                Album album = Album.fromCursor(cursor);
                items.add(album);
            } while (cursor.moveToNext());
        }
        this.callback = callback;
    }

    public interface AlbumClickCallback {
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView nameView;

        public AlbumViewHolder(View itemView, AlbumClickCallback callback) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.itemImageAlbumThumb);
            nameView = itemView.findViewById(R.id.itemImageAlbumName);
            itemView.setOnClickListener(new AlbumItemClickListener(this, callback));
        }
    }
}
