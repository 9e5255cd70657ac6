/*
 * A view layered over the photo for drawing. Touches are consumed only while drawingMode is true;
 * otherwise onTouchEvent returns false and the event passes to the views underneath. onMeasure
 * sizes it from the parent's specs alone.
 */
package app.editor.element;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Layer over the photo for finger drawing; with drawing mode off (as the editor keeps it) it takes
 * no touches, so they reach the elements and the photo.
 */
public class BrushDrawingView extends View {
    public boolean drawingMode;

    public BrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrushDrawingMode(boolean on) {
        drawingMode = on;
    }

    /** Takes the size of the canvas (the photo) without widening it. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // resolveSize with 0 returns the spec size under EXACTLY and 0 otherwise. So match_parent
        // in a 1080 px wide parent measures 1080, while wrap_content measures 0.
        setMeasuredDimension(resolveSize(0, widthSpec), resolveSize(0, heightSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because of the short-circuit, super never sees the event while drawing is off.
        return drawingMode && super.onTouchEvent(event);
    }
}
