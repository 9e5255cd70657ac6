/*
 * Per-element touch reactions called by StickerTouchListener. onDown shows the controls and border
 * and cancels any pending hide. onUp schedules the hide 2500 ms later on the panel's handler, and
 * onClick reports a tap to the panel's listener. Built with image, root and bitmap, it reports a
 * sticker selection; with the short constructor those stay null and a tap reports a text
 * selection. The same hide object must be used throughout, since removeCallbacks matches by
 * identity.
 */
package app.editor.element;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.belnofen.android.storymaker.R;

/**
 * Touch callback of one element: a touch shows its controls and border, a release hides them again
 * after 2500 ms, and a tap selects the element (a sticker with its source bitmap, else its text).
 */
public class StickerDragCallback {
    public final PhotoEditorPanel panel;
    public final View close;
    public final View align;
    public final View zoom;
    public final View border;
    public final Runnable hide;
    public final ImageView image;
    public final View root;
    public final Bitmap bitmap;

    public StickerDragCallback(PhotoEditorPanel panel, View close, View align, View zoom, View border, Runnable hide) {
        // Leaves image null, which sends taps down the text-selection branch of onClick.
        this(panel, close, align, zoom, border, hide, null, null, null);
    }

    public StickerDragCallback(PhotoEditorPanel panel, View close, View align, View zoom, View border, Runnable hide,
                               ImageView image, View root, Bitmap bitmap) {
        this.panel = panel;
        this.close = close;
        this.align = align;
        this.zoom = zoom;
        this.border = border;
        this.hide = hide;
        this.image = image;
        this.root = root;
        this.bitmap = bitmap;
    }

    public void onDown() {
        close.setVisibility(View.VISIBLE);
        align.setVisibility(View.VISIBLE);
        zoom.setVisibility(View.VISIBLE);
        border.setBackgroundResource(R.drawable.rounded_border_tv);
        // The first hide may have been posted through either, so both are cleared.
        panel.handler.removeCallbacks(hide);
        panel.parentView.removeCallbacks(hide);
    }

    public void onUp() {
        // Every release posts a new hide; the next onDown removes pending ones, so an element
        // touched again stays visible.
        panel.handler.postDelayed(hide, 2500);
    }

    public void onClick(View v) {
        if (panel.listener == null) {
            return;
        }
        if (image != null) {
            panel.listener.onImageSelected(root, image, bitmap);
        } else {
            // v is the touched view; findViewById yields null when it has no tvPhotoEditorText,
            // and that null is passed on.
            panel.listener.onTextSelected(v, v.findViewById(R.id.tvPhotoEditorText));
        }
    }
}
