/*
 * FrameLayout that lets its TextColorDelegate paint a rounded highlight across its whole bounds
 * before its own drawing and its children.
 */
package app.studio.core.widget.highlight;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame around the text of a text element that paints its highlight behind it; its padding is the
 * gap between the highlight's edge and the text.
 */
public class HighlightView extends FrameLayout {
    public final TextColorDelegate delegate = new TextColorDelegate(this);

    public HighlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; clearing the will-not-draw flag makes onDraw run,
        // so the highlight gets painted.
        setWillNotDraw(false);
    }

    public TextColorDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The delegate paints first, so the highlight lies beneath everything super and the
        // children draw afterwards.
        delegate.draw(canvas);
        super.onDraw(canvas);
    }
}
