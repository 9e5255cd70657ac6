package app.gallery.ui;

import android.view.View;

import com.belnofen.android.libs.matisse.ui.MatisseActivity;

public final class DoneButtonListener implements View.OnClickListener {
    public final MatisseActivity activity;

    public DoneButtonListener(MatisseActivity matisseActivity) {
        this.activity = matisseActivity;
    }

    /**
     * Forwards to the selected-album view's own click handler, so both trigger identical behavior.
     */
    @Override
    public final void onClick(View view) {
        MatisseActivity matisseActivity = this.activity;
        matisseActivity.selectedAlbumView.callOnClick();
    }
}
