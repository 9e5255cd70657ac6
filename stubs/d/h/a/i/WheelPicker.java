package d.h.a.i;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the colour-picker library's wheel renderer (not served): lays the colour circles out
 * in rings, white at the centre and full saturation at the rim, the hue going round.
 */
public abstract class WheelPicker {

    /** Circles as {x, y, radius, colour} (double keeps the colour int exact). */
    public List<double[]> layout(float cx, float cy, float radius, int density) {
        List<double[]> circles = new ArrayList<>();
        float step = radius / (density + 0.5f);
        for (int ring = 0; ring <= density; ring++) {
            float saturation = ring / (float) density;
            float size = circleSize(step / 2, saturation);
            int count = Math.max(1, (int) (2 * Math.PI * ring));
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                int color = Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), saturation, 1f});
                circles.add(new double[]{cx + ring * step * Math.cos(angle), cy + ring * step * Math.sin(angle), size, color});
            }
        }
        return circles;
    }

    public abstract float circleSize(float maxSize, float saturation);
}
