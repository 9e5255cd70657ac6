/*
 * Click handler that starts MoreActivity from the given MainActivity on every click, without the
 * one-second gate the photo and video pick listeners apply.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.belnofen.android.storymaker.screen.activities.MainActivity;
import com.belnofen.android.storymaker.screen.activities.MoreActivity;

public final class MoreClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MoreClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, MoreActivity.class));
    }
}
