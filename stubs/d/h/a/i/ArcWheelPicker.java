package d.h.a.i;

/**
 * Stand-in for the colour-picker library's (not served) second wheel: circles grow towards the rim.
 */
public class ArcWheelPicker extends WheelPicker {
    @Override
    public float circleSize(float maxSize, float saturation) {
        return maxSize * (0.4f + 0.6f * saturation);
    }
}
