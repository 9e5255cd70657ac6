/*
 * Clips everything the children draw to a rounded rectangle the size of the view, with corners of
 * 12 dp. The background is drawn before dispatchDraw, so it is not clipped.
 */
package com.belnofen.android.storymaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose children are clipped to a rectangle with rounded corners.
 */
public class RoundRectView extends LinearLayout {
    private final Path path = new Path();
    private final float radius;

    public RoundRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 12 dp to pixels: at density 2.0 the radius is 24 px.
        radius = 12 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        path.reset();
        // The path is rebuilt on every draw, so it follows size changes.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore limit the clip to the children's drawing.
        canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
