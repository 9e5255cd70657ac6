package d.h.a.i;

/**
 * Stand-in for the colour-picker library's (not served) plain wheel: circles of one size.
 */
public class PlainWheelPicker extends WheelPicker {
    @Override
    public float circleSize(float maxSize, float saturation) {
        return maxSize;
    }
}
