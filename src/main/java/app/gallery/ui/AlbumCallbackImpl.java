/*
 * Wraps the picker activity as an album click callback so a row click can reach that activity.
 */
package app.gallery.ui;

import com.belnofen.android.libs.matisse.ui.MatisseActivity;

public final class AlbumCallbackImpl implements AlbumAdapter.AlbumClickCallback {
    public final MatisseActivity activity;

    public AlbumCallbackImpl(MatisseActivity matisseActivity) {
        this.activity = matisseActivity;
    }
}
