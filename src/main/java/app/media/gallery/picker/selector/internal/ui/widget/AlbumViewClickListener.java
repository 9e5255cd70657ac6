/*
 * Anchors the selector's popup to whichever view was clicked and shows it, so the list opens under
 * that view each time.
 */
package app.media.gallery.picker.selector.internal.ui.widget;

import android.view.View;

/**
 * Opens the album popup under the tapped title.
 */
public final class AlbumViewClickListener implements View.OnClickListener {
    public final AlbumSelector selector;

    public AlbumViewClickListener(AlbumSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        selector.popup.setAnchorView(view);
        selector.popup.show();
    }
}
