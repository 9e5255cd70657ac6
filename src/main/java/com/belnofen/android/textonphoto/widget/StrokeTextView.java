/*
 * Paints text with an outline: when the stroke width is above 0 and a text layout exists, onDraw
 * first strokes the laid-out text in the stroke colour, then lets the text view fill it as usual.
 * Each setter stores its value and redraws.
 */
package com.belnofen.android.textonphoto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text of a text element: with a stroke width above 0, the text is first outlined in the stroke
 * colour and then filled in the text colour.
 */
public class StrokeTextView extends AppCompatTextView {
    public int strokeColor;
    public int strokeWidth;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0 && getLayout() != null) {
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.save();
            // Shifts the canvas by the same left and top offsets the text view uses for its own
            // text, so the outline sits exactly under the filled glyphs; save and restore keep
            // this shift out of the fill pass.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            getLayout().draw(canvas);
            canvas.restore();
            // Puts the shared paint back to fill before super.onDraw, which draws with this same
            // paint after setting the current text colour on it; left in stroke style, the second
            // pass would draw another outline instead of the fill.
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
