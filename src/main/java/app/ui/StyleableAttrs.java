/*
 * Holder for styleable arrays that exposes NewCircleView's attribute array under a shorter name;
 * it cannot be instantiated.
 */
package app.ui;

import com.belnofen.android.storymaker.R;

/**
 * Attribute arrays read by the app's custom views.
 */
public final class StyleableAttrs {

    /** NewCircleView's attributes, in the index order its constructor reads. */
    public static final int[] CIRCLE_VIEW = R.styleable.NewCircleView;

    private StyleableAttrs() {
    }
}
