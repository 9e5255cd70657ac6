package app.gallery.ui;

import android.view.View;

import com.belnofen.android.libs.matisse.ui.ActivityEditSelectedPhoto;

/**
 * Sends the click to the activity's back handling, so it acts exactly like the system back key.
 */
public final class ActivityBackListener implements View.OnClickListener {
    public final ActivityEditSelectedPhoto activity;

    public ActivityBackListener(ActivityEditSelectedPhoto activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
