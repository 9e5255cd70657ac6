/*
 * Holds a host view's highlight colour and corner radius and paints them when the host draws. A
 * change shows only after the host is invalidated: setRadius does this itself, and update does it
 * after color is assigned.
 */
package app.studio.core.widget.highlight;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Paints the highlight of a text element: a rounded rectangle in {@link #color} over the whole
 * host view. After assigning color, call update().
 */
public class TextColorDelegate {
    public final View host;
    public int color;
    public float radius;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public TextColorDelegate(View host) {
        this.host = host;
    }

    /** Corner radius in pixels. */
    public void setRadius(int radius) {
        // The int is widened to float and used as both the x and y radius; for example, 12 becomes
        // 12.0f.
        this.radius = radius;
        update();
    }

    public void update() {
        host.invalidate();
    }

    public void draw(Canvas canvas) {
        paint.setColor(color);
        // The rect is recomputed from the host's current size on every draw, so a resize needs no
        // extra call.
        rect.set(0, 0, host.getWidth(), host.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
