/*
 * Click listener that makes a tapped view act like the back action by calling the edit activity's
 * onBackPressed.
 */
package app.gallery.ui;

import android.view.View;

import com.belnofen.android.libs.matisse.ui.ActivityEditSelectedPhoto;

public final class NavBackListener implements View.OnClickListener {
    public final ActivityEditSelectedPhoto activity;

    public NavBackListener(ActivityEditSelectedPhoto activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
