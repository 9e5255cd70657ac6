/*
 * Touch listener that consumes every event, so the view's own touch handling never runs; the
 * activity passed in is not kept.
 */
package app.ui.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.belnofen.android.storymaker.screen.activities.MovieActivity;

public class TouchBlocker implements View.OnTouchListener {

    public TouchBlocker(MovieActivity activity) {
    }

    // Consumes every touch event
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
