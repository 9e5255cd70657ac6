/*
 * Composite view that inflates a CustomSeekBar with an arrow and a text label, forwards max,
 * progress and the change listener straight to the seek bar, and lets callers show or hide the
 * label. setInfoPosition moves the thumb and then lines the arrow and label up over its pixel
 * position. The label starts hidden, and an InfoDelayTask holding this view is posted 500 ms after
 * inflation.
 */
package com.belnofen.android.storymaker.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belnofen.android.storymaker.R;

import app.ui.widgets.InfoDelayTask;

public class DynamicSeekBarView extends LinearLayout {

    public CustomSeekBar seekBar;
    public View arrow;
    public TextView infoText;

    public LinearLayout infoLayout;
    public DynamicSeekBarView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initViews();
    }

    public final void initViews() {

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching so that addView at the end adds the layout root as a child of
        // this view.
        View v = inflater.inflate(R.layout.dynamic_seek_bar_view, this, false);
        seekBar =  v.findViewById(R.id.seekBar);
        arrow =  v.findViewById(R.id.arrow);
        infoText =  v.findViewById(R.id.tvInfo);
        infoLayout =  v.findViewById(R.id.llInfo);

        infoText.setText(""+ seekBar.getProgress());
        infoLayout.setVisibility(View.INVISIBLE);//initially set it to invisible
        new Handler().postDelayed(new InfoDelayTask(this), 500);

        infoText.setText("0");

        addView(v);

    }

    public void setMax(int max)
    {
        seekBar.setMax(max);
    }
    public void setProgress(int progress)
    {
        seekBar.setProgress(progress);
    }
    public void setSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    public void hideInfo() {
        infoLayout.setVisibility(View.INVISIBLE);
    }

    public void showInfo() {
        infoLayout.setVisibility(VISIBLE);
    }

    /**
     * Moves the thumb to progress and places the arrow and label over it. The label shows
     * progress - 50, so 80 shows "30".
     */
    public void setInfoPosition(int progress) {

        int step =1;
        // With step 1 this integer rounding leaves progress unchanged.
        progress = Math.round(progress / step) * step;
        seekBar.setProgress(progress);

        int pos = getProgressX(seekBar);
        // Widths are 0 before layout, so positions computed then ignore the arrow and label sizes.
        arrow.setX(pos - arrow.getWidth() / 2);
        int x =  pos;
        int width = seekBar.getWidth();
        // The label is centered over the thumb but clamped: with seek bar width 300, label width
        // 40 and pos 290, 290 + 20 >= 300, so it is right-aligned at x = 260; near the left
        // padding it aligns with the seek bar's x instead.
        if (x + infoText.getWidth() / 2 >= width) {
            x = width - infoText.getWidth();
        } else if (x - infoText.getWidth() / 2 <= seekBar.getPaddingLeft()) {
            x = (int)(seekBar.getX());
        }
        else
            x = x - infoText.getWidth() / 2;

        infoText.setX(x);
        infoText.setText(""+(progress - 50));

    }

    /**
     * Multiplies before dividing to keep pixels: padding 10 on each side, width 220, progress 25
     * and max 100 give 10 + 200 * 25 / 100 = 60; max must not be 0.
     */
    public final int getProgressX(SeekBar slider){
        return slider.getPaddingLeft() +
                ((slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()) * slider.getProgress()) / slider.getMax();
    }
}
