/*
 * Outline provider that gives the view an oval outline sized from the circle's radius plus its
 * border width, so clipping and elevation shadows follow the circle rather than the rectangle.
 */
package app.ui.widgets;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.belnofen.android.storymaker.view.NewCircleView;

/**
 * NewCircleView's circular outline (used when it draws no shadow of its own). The circle is drawn
 * from the top-left corner of the view's padded box.
 */
public class CircleOutlineProvider extends ViewOutlineProvider {

    public final NewCircleView circleView;

    public CircleOutlineProvider(NewCircleView circleView) {
        this.circleView = circleView;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The border counts on both sides: for example, radius 20 with border 4 gives 48, and the
        // int cast drops any fraction of a pixel.
        int diameter = (int) (2 * (circleView.radius + circleView.borderWidth));
        outline.setOval(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingLeft() + diameter, view.getPaddingTop() + diameter);
    }
}
