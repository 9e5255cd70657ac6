/*
 * Click handler for MatisseActivity's dark bar that triggers the selected-album view's own click,
 * so any change to that view's listener applies here too. If that view has no listener, nothing
 * happens.
 */
package app.gallery.ui;

import android.view.View;

import com.belnofen.android.libs.matisse.ui.MatisseActivity;

public final class BlackBarClickListener implements View.OnClickListener {
    public final MatisseActivity activity;

    public BlackBarClickListener(MatisseActivity matisseActivity) {
        this.activity = matisseActivity;
    }

    /**
     * Forwards to the selected-album view's own click handler, so both trigger identical behavior.
     */
    @Override
    public final void onClick(View view) {
        activity.selectedAlbumView.callOnClick();
    }
}
