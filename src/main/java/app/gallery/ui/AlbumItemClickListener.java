/*
 * Handles a tap on an album row by making that album the activity's current selection and showing
 * its contents.
 */
package app.gallery.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.android.libs.matisse.ui.MatisseActivity;

import app.media.gallery.picker.selector.internal.entity.Album;

public final class AlbumItemClickListener implements View.OnClickListener {
    public final AlbumAdapter.AlbumViewHolder holder;
    public final AlbumAdapter.AlbumClickCallback callback;

    public AlbumItemClickListener(AlbumAdapter.AlbumViewHolder viewHolder, AlbumAdapter.AlbumClickCallback albumClickCallback) {
        this.holder = viewHolder;
        this.callback = albumClickCallback;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getAdapterPosition();
        // A position of NO_POSITION is ignored, and so is a missing callback.
        if (position != RecyclerView.NO_POSITION && callback != null) {
            // The callback must be an AlbumCallbackImpl, because the cast is the only way to reach
            // the activity.
            MatisseActivity activity = ((AlbumCallbackImpl) callback).activity;
            activity.albumCollection.currentSelection = position;
            // The row index is reused as a cursor position, so the activity adapter's cursor must
            // list albums in the same order. fromCursor reads whichever row is current, so the
            // move has to come first.
            activity.albumAdapter.getCursor().moveToPosition(position);
            Album album = Album.fromCursor(activity.albumAdapter.getCursor());
            album.prepare();
            activity.showAlbum(album);
            activity.selectedAlbumView.callOnClick();
        }
    }
}
