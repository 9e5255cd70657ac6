/*
 * Draws a filled circle with an optional border ring and drop shadow, filling both circle and ring
 * with linear gradients that fall back to a solid color when no start or end color is set. The
 * constructor reads styled attributes through the public setters. Color setters rebuild only their
 * own shader and invalidate, while border and shadow changes go through updateSize, which
 * recomputes the square size and inner radius from the padded box, rebuilds both shaders and swaps
 * the outline provider. onMeasure sizes the view as a square around the smaller padded side, and
 * onDraw paints the shadow, border disc and inner disc around one center.
 */
package com.belnofen.android.storymaker.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import app.ui.StyleableAttrs;
import app.ui.widgets.CircleOutlineProvider;

import com.belnofen.android.storymaker.R;

/**
 * [NewCircleView] is a custom view for android to draw circle with border and shadow.
 *
 * You can specific parameters like below.
 *
 * - [circleColor] color of the circle
 *
 * - [circleColorStart] start color of the circle gradient, used instead of [circleColor] when set
 *
 * - [circleColorEnd] end color of the circle gradient, used instead of [circleColor] when set
 *
 * - [circleColorDirection] the direction of this gradient color
 *
 * - [borderColor] color of border
 *
 * - [borderColorStart] start color of the border gradient, used instead of [borderColor] when set
 *
 * - [borderColorEnd] end color of the border gradient, used instead of [borderColor] when set
 *
 * - [borderColorDirection] the direction of this gradient color
 *
 * - [borderWidth] width of border
 *
 * - [shadowEnable] whether to show shadow
 *
 * - [shadowColor] color of shadow
 *
 * - [shadowGravity] direction to apply a shadow
 *
 * - [shadowRadius] radius of shadow
 */

public final class NewCircleView extends View {
    /**
     * code holds the cv_shadow_gravity attribute value that the constructor maps back to a
     * constant; onDraw switches on ordinal instead, where CENTER is 0.
     */
    public enum ShadowGravity {
        CENTER(1), TOP(2), BOTTOM(3), START(4), END(5);
        public final int code;
        ShadowGravity(int i) {
            code = i;
        }
    }

    /**
     * code is the value accepted from XML by toGradientDirection, 1 to 4, while createGradient
     * switches on ordinal, 0 to 3, so the order of the constants matters to both.
     */
    public enum GradientDirection  {
        LEFT_TO_RIGHT(1), RIGHT_TO_LEFT(2), TOP_TO_BOTTOM(3), BOTTOM_TO_TOP(4);
        public final int code;
        GradientDirection(int i) {
            code = i;
        }
    }

    /**
     * The border paint fills the whole outer disc and the circle paint is drawn over it, so only a
     * ring borderWidth wide shows in the border color.
     */
    public final Paint circlePaint;
    public final Paint borderPaint;
    public final Paint shadowPaint;
    // attributes
    @ColorInt
    public int circleColor;
    /**
     * null means unset; the shader then uses circleColor at that end.
     */
    public Integer circleColorStart;
    public Integer circleColorEnd;
    public GradientDirection circleColorDirection;
    @ColorInt
    public int borderColor;
    public Integer borderColorStart;
    public Integer borderColorEnd;
    public GradientDirection borderColorDirection;
    public float borderWidth;
    public boolean shadowEnable;
    @ColorInt
    public int shadowColor;
    public ShadowGravity shadowGravity;
    public float shadowRadius;
    /**
     * size is the side of the square the circle fits in; radius is the inner circle's radius,
     * excluding the border.
     */
    public int size;
    public int radius;

    public final void updateSize() {
        int width = getWidth() - (getPaddingLeft() + getPaddingRight());
        int height = getHeight() - (getPaddingTop() + getPaddingBottom());
        size = Math.min(width, height);
        // The cast applies before halving, so the result is truncated: size 100 and border 4.5
        // give (int) 91 / 2 = 45.
        radius = (int) (size - (float) 2 * borderWidth) / 2;
        updateCircleShader();
        updateBorderShader();

        // Circular outline only when no shadow is drawn
        setOutlineProvider(shadowEnable ? null : new CircleOutlineProvider(this));
        invalidate();
    }

    public final void updateCircleShader() {
        circlePaint.setShader(createGradient(circleColorStart != null ? circleColorStart : circleColor, circleColorEnd != null ? circleColorEnd : circleColor, circleColorDirection));
    }

    public final void updateBorderShader() {
        @ColorInt
        int baseColor;
        // With no border the outer disc has the same radius as the inner one, so giving it the
        // circle color makes both discs paint alike.
        if (borderWidth == 0.0F) {
            baseColor = circleColor;
        }
        else {
            baseColor = borderColor;
        }

        borderPaint.setShader(createGradient(borderColorStart != null ? borderColorStart : baseColor, borderColorEnd != null ? borderColorEnd : baseColor, borderColorDirection));
    }

    public final LinearGradient createGradient(int startColor, int endColor, GradientDirection direction) {
        float startX;
        float startY;
        float endX;
        float endY;
        // The gradient spans the whole view, not just the circle, and reads the current width and
        // height, so shaders built before layout have zero length until updateSize rebuilds them.
        switch(direction.ordinal()) {
            case 0:
                startX = 0.0F;
                startY = 0.0F;
                endX = (float)this.getWidth();
                endY = 0.0F;
                break;
            case 1:
                startX = (float)this.getWidth();
                startY = 0.0F;
                endX = 0.0F;
                endY = 0.0F;
                break;
            case 2:
                startX = 0.0F;
                startY = 0.0F;
                endX = 0.0F;
                endY = (float)this.getHeight();
                break;
            case 3:
                startX = 0.0F;
                startY = (float)this.getHeight();
                endX = 0.0F;
                endY = 0.0F;
                break;
            default:
                startX = 0.0F;
                startY = 0.0F;
                endX = 0.0F;
                endY = 0.0F;
        }

        // CLAMP repeats the end colors beyond the gradient line.
        return new LinearGradient(startX, startY, endX, endY, startColor, endColor,
                        Shader.TileMode.CLAMP);
    }

    /**
     * Any value outside 1 to 4, such as a bad XML attribute, throws and aborts construction.
     */
    public final GradientDirection toGradientDirection(int i) {
        switch(i) {
            case 1:
                return GradientDirection.LEFT_TO_RIGHT;
            case 2:
                return GradientDirection.RIGHT_TO_LEFT;
            case 3:
                return GradientDirection.TOP_TO_BOTTOM;
            case 4:
                return GradientDirection.BOTTOM_TO_TOP;
            default:
                throw new IllegalArgumentException("This value is not supported for GradientDirection: " + i);
        }
    }

    @ColorInt
    public final int getBorderColor() {
        return this.borderColor;
    }

    /**
     * Color changes leave size and radius alone, so only the border shader is rebuilt before the
     * redraw.
     */
    public final void setBorderColor(@ColorInt int value) {
        this.borderColor = value;
        this.updateBorderShader();
        this.invalidate();
    }

    public final GradientDirection getBorderColorDirection() {
        return this.borderColorDirection;
    }

    public final void setBorderColorDirection(GradientDirection value) {
        this.borderColorDirection = value;
        this.updateBorderShader();
        this.invalidate();
    }

    public final Integer getBorderColorEnd() {
        return this.borderColorEnd;
    }

    public final void setBorderColorEnd(Integer value) {
        this.borderColorEnd = value;
        this.updateBorderShader();
        this.invalidate();
    }

    public final Integer getBorderColorStart() {
        return this.borderColorStart;
    }

    public final void setBorderColorStart(Integer value) {
        this.borderColorStart = value;
        this.updateBorderShader();
        this.invalidate();
    }

    public final float getBorderWidth() {
        return this.borderWidth;
    }

    /**
     * Border width changes the inner radius, so this runs updateSize, which also rebuilds the
     * shaders and invalidates; it does not request a new layout.
     */
    public final void setBorderWidth(float value) {
        this.borderWidth = value;
        this.updateSize();
    }

    @ColorInt
    public final int getCircleColor() {
        return this.circleColor;
    }

    public final void setCircleColor(@ColorInt int value) {
        this.circleColor = value;
        this.updateCircleShader();
        this.invalidate();
    }

    public final GradientDirection getCircleColorDirection() {
        return this.circleColorDirection;
    }

    public final void setCircleColorDirection(GradientDirection value) {
        this.circleColorDirection = value;
        this.updateCircleShader();
        this.invalidate();
    }

    public final Integer getCircleColorEnd() {
        return this.circleColorEnd;
    }

    public final void setCircleColorEnd(Integer value) {
        this.circleColorEnd = value;
        this.updateCircleShader();
        this.invalidate();
    }

    public final Integer getCircleColorStart() {
        return this.circleColorStart;
    }

    public final void setCircleColorStart(Integer value) {
        this.circleColorStart = value;
        this.updateCircleShader();
        this.invalidate();
    }

    @ColorInt
    public final int getShadowColor() {
        return this.shadowColor;
    }

    public final void setShadowColor(@ColorInt int value) {
        this.shadowColor = value;
        // The shadow color goes straight onto the paint and takes effect through setShadowLayer in
        // onDraw.
        this.shadowPaint.setColor(value);
        this.invalidate();
    }

    public final boolean getShadowEnable() {
        return this.shadowEnable;
    }

    public final void setShadowEnable(boolean value) {
        this.shadowEnable = value;
        // Enabling with radius 0 sets radius 8, which calls back here with a nonzero radius, so
        // the recursion ends after one level and updateSize runs twice.
        if (this.shadowEnable && this.shadowRadius == 0.0F) {
            this.setShadowRadius(8.0F);
        }

        this.updateSize();
    }

    public final ShadowGravity getShadowGravity() {
        return this.shadowGravity;
    }

    public final void setShadowGravity(ShadowGravity value) {
        // Gravity only changes the shadow offset at draw time, so no size update is needed.
        this.shadowGravity = value;
        this.invalidate();
    }

    public final float getShadowRadius() {
        return this.shadowRadius;
    }

    public final void setShadowRadius(float value) {
        this.shadowRadius = value;
        // Any radius above 0 turns the shadow on, and 0 or less turns it off, so setting 0
        // disables it.
        this.setShadowEnable(value > 0.0F);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // width is reused: it holds the width mode, then paddings, then the height mode, and
        // finally the chosen side.
        int width = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        // AT_MOST and EXACTLY both take the spec size less the padding. UNSPECIFIED sets no limit
        // on its side.
        int widthSize = width != MeasureSpec.AT_MOST && width != MeasureSpec.EXACTLY ? Integer.MAX_VALUE : specSize;
        width = getPaddingLeft();
        int trailingPadding = getPaddingRight();
        if (widthSize != Integer.MAX_VALUE) widthSize = widthSize - (width + trailingPadding);
        width = MeasureSpec.getMode(heightMeasureSpec);
        specSize = MeasureSpec.getSize(heightMeasureSpec);

        int heightSize = width != MeasureSpec.AT_MOST && width != MeasureSpec.EXACTLY ? Integer.MAX_VALUE : specSize;
        width = getPaddingTop();
        trailingPadding = getPaddingBottom();
        if (heightSize != Integer.MAX_VALUE) heightSize = heightSize - (width + trailingPadding);
        // The circle takes a square of the smaller padded side, and the padding is added back
        // around it. A 200x150 spec with 10 px padding on each side gives a 130 px circle in a
        // 150x150 view. With neither side limited it keeps the last computed size.
        width = Math.min(widthSize, heightSize);
        if (width == Integer.MAX_VALUE) width = size;
        // The measured side is kept in size; updateSize replaces it with the real dimensions when
        // onSizeChanged runs.
        size = width;
        this.setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), width + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The center sits at radius + borderWidth on both axes. With radius 36 and border 4 it is
        // (40, 40), measured from the top-left corner of the padded box.
        float outerRadius = (float) radius + this.borderWidth;
        float cx = getPaddingLeft() + outerRadius;
        float cy = getPaddingTop() + outerRadius;
        // With a shadow, both discs shrink by twice the shadow radius so the blur fits in the
        // view; radius 8 takes 16 px off each.
        float offset = this.shadowEnable ? (float) 2 * this.shadowRadius : 0.0F;
        float dx = 0.0F;
        float dy = 0.0F;
        if (this.shadowEnable) {
            // Before API 28, shadow layers on shapes draw only in software.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                this.setLayerType(LAYER_TYPE_SOFTWARE, this.shadowPaint);
            }

            // The shadow shifts by half its radius: TOP moves it up, BOTTOM down, START left and
            // END right, so radius 8 gives a 4 px offset, while CENTER, ordinal 0, stays put.
            switch(this.shadowGravity.ordinal()) {
                case 1:
                    dy = -this.shadowRadius / (float)2;
                    break;
                case 2:
                    dy = this.shadowRadius / (float)2;
                    break;
                case 3:
                    dx = -this.shadowRadius / (float)2;
                    break;
                case 4:
                    dx = this.shadowRadius / (float)2;
            }

            this.shadowPaint.setShadowLayer(this.shadowRadius, dx, dy, this.shadowColor);
            // This disc is painted over by the border disc of the same size, so mainly its blurred
            // shadow shows around the edge.
            canvas.drawCircle(cx, cy, outerRadius - offset, this.shadowPaint);
        }

        canvas.drawCircle(cx, cy, outerRadius - offset, this.borderPaint);
        // The inner disc shrinks by the same offset, so the visible ring keeps its full
        // borderWidth.
        canvas.drawCircle(cx, cy, (float)this.radius - offset, this.circlePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both shaders depend on the view's width and height, so a size change must rebuild them.
        this.updateSize();
    }

    public NewCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Paints and defaults are set before any setter runs, because the setters rebuild shaders
        // that read the other color and direction fields.
        this.circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        this.borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        this.shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        this.circleColor = Color.WHITE;
        this.circleColorDirection = GradientDirection.LEFT_TO_RIGHT;
        this.borderColor = Color.BLACK;
        this.borderColorDirection = GradientDirection.LEFT_TO_RIGHT;
        this.shadowColor = Color.BLACK;
        this.shadowGravity = ShadowGravity.BOTTOM;

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.CIRCLE_VIEW, 0, 0);
        // These setters run before layout, so their shaders use width and height 0 until
        // onSizeChanged rebuilds them.
        this.setCircleColor(ta.getColor(R.styleable.NewCircleView_cv_color, Color.WHITE));
        int color;
        // A default of 0 marks the attribute as unset, so a color of 0, fully transparent black,
        // cannot be chosen as a gradient end here.
        if ((color = ta.getColor(R.styleable.NewCircleView_cv_color_start, 0)) != 0) {
            this.setCircleColorStart(color);
        }

        if ((color = ta.getColor(R.styleable.NewCircleView_cv_color_end, 0)) != 0) {
            this.setCircleColorEnd(color);
        }

        this.setCircleColorDirection(this.toGradientDirection(ta.getInteger(R.styleable.NewCircleView_cv_color_direction, this.circleColorDirection.code)));
        // Without cv_border, borderWidth stays 0 and the border disc takes the circle color.
        if (ta.getBoolean(R.styleable.NewCircleView_cv_border, false)) {
            Resources resources = this.getResources();
            float density = resources.getDisplayMetrics().density;
            // The default width is 4 dp in pixels, so density 2.0 gives 8 px.
            this.setBorderWidth(ta.getDimension(R.styleable.NewCircleView_cv_border_width, density * 4.0F));
            this.setBorderColor(ta.getColor(R.styleable.NewCircleView_cv_border_color, this.borderColor));
            if ((color = ta.getColor(R.styleable.NewCircleView_cv_border_color_start, 0)) != 0) {
                this.setBorderColorStart(color);
            }

            if ((color = ta.getColor(R.styleable.NewCircleView_cv_border_color_end, 0)) != 0) {
                this.setBorderColorEnd(color);
            }

            this.setBorderColorDirection(this.toGradientDirection(ta.getInteger(R.styleable.NewCircleView_cv_border_color_direction, this.borderColorDirection.code)));
        }

        // Enabling the shadow here may already set its radius to 8 before cv_shadow_radius is read.
        this.setShadowEnable(ta.getBoolean(R.styleable.NewCircleView_cv_shadow, this.shadowEnable));
        if (this.shadowEnable) {
            this.setShadowColor(ta.getColor(R.styleable.NewCircleView_cv_shadow_color, this.shadowColor));
            // color is reused to hold the gravity code; codes outside 1 to 5 throw.
            color = ta.getInteger(R.styleable.NewCircleView_cv_shadow_gravity, this.shadowGravity.code);
            ShadowGravity gravity;
            switch(color) {
                case 1:
                    gravity = ShadowGravity.CENTER;
                    break;
                case 2:
                    gravity = ShadowGravity.TOP;
                    break;
                case 3:
                    gravity = ShadowGravity.BOTTOM;
                    break;
                case 4:
                    gravity = ShadowGravity.START;
                    break;
                case 5:
                    gravity = ShadowGravity.END;
                    break;
                default:
                    throw new IllegalArgumentException("This value is not supported for ShadowGravity: " + color);
            }

            this.setShadowGravity(gravity);
            // The radius is read last; a value of 0 or less turns the shadow off again through
            // setShadowRadius.
            this.setShadowRadius(ta.getFloat(R.styleable.NewCircleView_cv_shadow_radius, 8.0F));
        }

        // recycle returns the TypedArray, so no attribute can be read after it.
        ta.recycle();
    }
}
