/*
 * Runnable that fills the album list from a cursor, then restores the saved album selection in the
 * selector popup and in the album content shown.
 */
package app.gallery.ui;

import android.database.Cursor;

import com.belnofen.android.libs.matisse.ui.MatisseActivity;

import app.media.gallery.picker.selector.internal.entity.Album;
import app.media.gallery.picker.selector.internal.ui.widget.AlbumSelector;

import java.util.Objects;

public final class CursorLoadTask implements Runnable {
    public final MatisseActivity activity;
    public final Cursor cursor;

    public CursorLoadTask(MatisseActivity matisseActivity, Cursor cursor) {
        this.activity = matisseActivity;
        this.cursor = cursor;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        AlbumAdapter albumAdapter = new AlbumAdapter(cursor, new AlbumCallbackImpl(activity));
        activity.albumRecycler.setAdapter(albumAdapter);

        // The AlbumAdapter constructor above leaves the cursor past its last row. The cursor is
        // moved back to the saved selection here so that fromCursor below reads the selected album
        // and not an invalid row.
        cursor.moveToPosition(activity.albumCollection.currentSelection);
        AlbumSelector albumSelector = activity.albumSelector;
        int position = activity.albumCollection.currentSelection;
        albumSelector.popup.setSelection(position);
        albumSelector.onSelected(activity, position);

        Album album = Album.fromCursor(cursor);
        album.prepare();
        activity.showAlbum(album);
    }
}
