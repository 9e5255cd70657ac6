/*
 * Implements every IndicatorSeekBar.OnSeekChangeListener callback with an empty body, so a
 * subclass can override only the events it needs and gets no-ops for the rest.
 */
package app.listener;

import com.belnofen.android.storymaker.widget.IndicatorSeekBar;

/**
 * IndicatorSeekBar listener that ignores every event; subclasses override what they need.
 */
public class SimpleSeekChangeListener implements IndicatorSeekBar.OnSeekChangeListener {

    @Override
    public void onSeeking(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
    }
}
