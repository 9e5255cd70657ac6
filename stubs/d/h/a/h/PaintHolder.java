package d.h.a.h;

import android.graphics.Paint;

/**
 * Stand-in for the colour-picker library's (not served) paint holder: one anti-aliased paint.
 */
public class PaintHolder {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PaintHolder(Object unused) {
    }
}
