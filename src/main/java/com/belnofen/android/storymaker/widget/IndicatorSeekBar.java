/*
 * Adapts the platform SeekBar listener to an interface whose callbacks receive this
 * IndicatorSeekBar itself, so callers need no cast. setOnSeekChangeListener installs the bar's
 * single SeekBar listener, so it replaces any listener set earlier through either setter.
 */
package com.belnofen.android.storymaker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar whose listener receives the bar itself.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {

    public interface OnSeekChangeListener {
        void onSeeking(IndicatorSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(IndicatorSeekBar seekBar);

        void onStopTrackingTouch(IndicatorSeekBar seekBar);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekChangeListener(final OnSeekChangeListener listener) {
        // listener must not be null: every callback calls it without a check.
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress and fromUser are passed on unchanged; only the bar argument is swapped
                // for this instance.
                listener.onSeeking(IndicatorSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }
}
