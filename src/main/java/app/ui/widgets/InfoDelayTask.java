/*
 * Moves the bubble to the bar's current progress before showing it, so it appears over the thumb
 * rather than at a stale position.
 */
package app.ui.widgets;

import com.belnofen.android.storymaker.view.DynamicSeekBarView;

/**
 * Runs once the seek bar is laid out: places the label over the thumb and shows it.
 */
public class InfoDelayTask implements Runnable {

    public final DynamicSeekBarView view;

    public InfoDelayTask(DynamicSeekBarView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setInfoPosition(view.seekBar.getProgress());
        view.showInfo();
    }
}
