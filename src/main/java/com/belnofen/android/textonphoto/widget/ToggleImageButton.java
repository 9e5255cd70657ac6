/*
 * Adds only two constructors to CompoundButton, so the checked state, its toggling on click and
 * the change listener all come from CompoundButton.
 */
package com.belnofen.android.textonphoto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Two-state button of the text format panel (bold, italic, all caps): a tap toggles it and tells
 * its OnCheckedChangeListener.
 */
public class ToggleImageButton extends CompoundButton {
    public ToggleImageButton(Context context) {
        super(context);
    }

    public ToggleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
