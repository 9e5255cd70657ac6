package d.h.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.startup.StartupUtil;
import d.h.a.i.PlainWheelPicker;
import d.h.a.i.WheelPicker;

/**
 * Stand-in for the colour-picker library's wheel view (not served): draws the colour circles its
 * WheelPicker lays out; a touch picks the nearest one, combined with the alpha set below it.
 */
public class ColorPickerView extends View {
    public WheelPicker renderer = new PlainWheelPicker();
    public int density = 10;
    public float alpha = 1f;
    public int color = Color.WHITE;
    public List<double[]> circles = new ArrayList<>();
    public final Paint paint = StartupUtil.createPaintHolder().paint;
    public Runnable onChange;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setRenderer(WheelPicker renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public int getSelectedColor() {
        return (StartupUtil.alphaToByte(alpha) << 24) | (color & 0xFFFFFF);
    }

    public Integer[] getAllColors() {
        return new Integer[]{getSelectedColor()};
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circles = renderer.layout(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, density);
        for (double[] circle : circles) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((int) circle[3]);
            canvas.drawCircle((float) circle[0], (float) circle[1], (float) circle[2], paint);
            if ((int) circle[3] == color) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.BLACK);
                canvas.drawCircle((float) circle[0], (float) circle[1], (float) circle[2], paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double best = Double.MAX_VALUE;
        for (double[] circle : circles) {
            double distance = Math.hypot(circle[0] - event.getX(), circle[1] - event.getY());
            if (distance < best) {
                best = distance;
                color = (int) circle[3];
            }
        }
        if (onChange != null) {
            onChange.run();
        }
        invalidate();
        return true;
    }
}
