/*
 * Seek bar that paints its own track under the standard drawing: a thin background bar between the
 * thumb offsets, then a fill running from the horizontal center toward the progress position.
 * Progress 50 is therefore the neutral point, and values on either side grow the fill left or
 * right.
 */
package com.belnofen.android.storymaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.belnofen.android.storymaker.R;

public class CustomSeekBar extends AppCompatSeekBar {
    public Rect rect = new Rect();
    public Paint paint = new Paint();
    /**
     * Track thickness in pixels, centered vertically on the view.
     */
    public int height = 6;
    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        rect.set(0 + getThumbOffset(), // left
                getHeight()/2 - height/2, // top
                getWidth() - getThumbOffset(), // right
                getHeight()/2 + height/2);// bottom
        paint.setColor(getResources().getColor(R.color.blue_bg));
        canvas.drawRect(rect, paint);

        // Each progress unit is width/100 px, multiplied before dividing so no width is lost to
        // rounding. For example, width 350 at progress 70 gives 20 * 350 / 100 = 70 px right of
        // center 175.
        if (getProgress() > 50) {
            rect.set((getWidth()/2) , getHeight()/2 - height/2,
                    (getWidth()/2) + ((getProgress() - 50) * getWidth() / 100) , getHeight()/2 + height/2);
            paint.setColor(getResources().getColor(R.color.blue));
            canvas.drawRect(rect, paint);
        }
        // Mirror of the case above: progress 30 fills 20 units left of center; at exactly 50
        // neither branch draws a fill.
        if (getProgress() < 50) {
            rect.set((getWidth()/2) - ((50 - getProgress()) * getWidth() / 100), getHeight()/2 - height/2,
                    (getWidth()/2) , getHeight()/2 + height/2);
            paint.setColor(getResources().getColor(R.color.blue));
            canvas.drawRect(rect, paint);
        }

        // Drawn last so the stock drawing, including the thumb, lands on top of the custom bars.
        super.onDraw(canvas);
    }
}
