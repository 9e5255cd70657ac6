/*
 * Wraps a modal ListPopupWindow of albums. A row click first runs onSelected, which closes the
 * popup, moves the adapter's cursor to that row and writes the album's name into selectedView. The
 * click is then forwarded to onItemSelectedListener.
 */
package app.media.gallery.picker.selector.internal.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.cursoradapter.widget.CursorAdapter;

import app.media.gallery.picker.selector.internal.entity.Album;

/**
 * The album popup under the selected-album title; choosing a row names it in the title and
 * passes it on to onItemSelectedListener.
 */
public class AlbumSelector {
    public final ListPopupWindow popup;
    public CursorAdapter adapter;
    public TextView selectedView;
    public AdapterView.OnItemSelectedListener onItemSelectedListener;

    public AlbumSelector(Context context) {
        popup = new ListPopupWindow(context);
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            onSelected(parent.getContext(), position);
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(parent, view, position, id);
            }
        });
    }

    /**
     * adapter and selectedView must be set before any row is chosen, and the adapter's cursor is
     * left standing on the chosen row.
     */
    public void onSelected(Context context, int position) {
        popup.dismiss();
        adapter.getCursor().moveToPosition(position);
        selectedView.setText(Album.fromCursor(adapter.getCursor()).getDisplayName(context));
        selectedView.setVisibility(View.VISIBLE);
    }
}
