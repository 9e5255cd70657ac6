/*
 * Runnable that returns one element to its idle look: its close, align and zoom controls become
 * GONE and its border background is removed. PhotoEditorPanel.clearHelperBoxes builds one per
 * element and runs it at once.
 */
package app.editor.element;

import android.view.View;

/**
 * Hides the close, align and zoom controls and the border of one element.
 */
public class BorderHideRunnable implements Runnable {
    public final PhotoEditorPanel panel;
    public final View close;
    public final View align;
    public final View zoom;
    public final View border;

    public BorderHideRunnable(PhotoEditorPanel panel, View close, View align, View zoom, View border) {
        this.panel = panel;
        this.close = close;
        this.align = align;
        this.zoom = zoom;
        this.border = border;
    }

    @Override
    public void run() {
        close.setVisibility(View.GONE);
        align.setVisibility(View.GONE);
        zoom.setVisibility(View.GONE);
        border.setBackground(null);
    }
}
