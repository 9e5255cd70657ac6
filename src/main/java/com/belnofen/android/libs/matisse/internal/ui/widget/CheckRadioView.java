/*
 * An image view whose only state is its drawable. setChecked swaps between the on and off images,
 * and the constructor starts it unchecked, replacing any src set in the layout.
 */
package com.belnofen.android.libs.matisse.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.belnofen.android.storymaker.R;

/**
 * A round check mark: filled when checked, a ring when not.
 */
public class CheckRadioView extends AppCompatImageView {

    public CheckRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        setImageResource(checked ? R.drawable.picker_check_on : R.drawable.picker_check_off);
    }
}
