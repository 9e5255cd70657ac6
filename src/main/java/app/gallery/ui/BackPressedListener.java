/*
 * Click listener that makes a tapped view behave like the back action by calling the picker
 * activity's onBackPressed.
 */
package app.gallery.ui;

import android.view.View;

import com.belnofen.android.libs.matisse.ui.MatisseActivity;

public final class BackPressedListener implements View.OnClickListener {
    public final MatisseActivity activity;

    public BackPressedListener(MatisseActivity matisseActivity) {
        this.activity = matisseActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
