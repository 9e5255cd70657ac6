/*
 * Binds each row of the album cursor to a row of the album popup. The name comes from
 * Album.getDisplayName, so the "all" row shows its resource string, and Glide loads the cover. The
 * cursor must have AlbumLoader's column set, since bindView reads every row through
 * Album.fromCursor.
 */
package app.media.gallery.picker.selector.internal.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.belnofen.android.storymaker.R;
import com.bumptech.glide.Glide;

import app.media.gallery.picker.selector.internal.entity.Album;

/**
 * The album cursor as rows of the album popup.
 */
public class AlbumAdapter extends CursorAdapter {

    public AlbumAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing parent with false gives the row the parent's layout params without attaching it.
        return LayoutInflater.from(context).inflate(R.layout.item_image_album, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Album album = Album.fromCursor(cursor);
        ((TextView) view.findViewById(R.id.itemImageAlbumName)).setText(album.getDisplayName(context));
        Glide.with(context).load(album.coverUri).into((ImageView) view.findViewById(R.id.itemImageAlbumThumb));
    }
}
