/*
 * Manages the elements placed over the photo. inflateView builds a text or sticker element with
 * working close, align and zoom controls. addViewToParent centres it in parentView and records it
 * in addedViews, and removeView undoes both. After each add or remove, the listener, if set,
 * receives the element type and the new count. The main-thread handler holds delayed hides, and
 * clearHelperBoxes cancels them before hiding every element's controls. Views added here must come
 * from inflateView, since clearHelperBoxes looks up their control ids.
 */
package app.editor.element;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnofen.android.storymaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The canvas of the photo editor: inflates text, emoji and sticker elements with their close,
 * align and zoom controls, adds them over the photo and tells the listener the element count.
 */
public class PhotoEditorPanel {
    /** Emoji offered by the emoji panel, as "0x" + hex code point (U+1F600 to U+1F64F). */
    public static final String[] emojiCodes = new String[80];

    static {
        // Eighty consecutive code points from U+1F600, so the last entry is "0x1F64F". toUpperCase
        // capitalises the hex digits: i = 10 gives "0x1F60A".
        for (int i = 0; i < emojiCodes.length; i++) {
            emojiCodes[i] = "0x" + Integer.toHexString(0x1F600 + i).toUpperCase();
        }
    }

    public final ViewGroup parentView;
    public final BrushDrawingView brushDrawingView;
    /**
     * Tied to the main looper, so delayed hides posted here change views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keeps elements in the order they were added; its size is the count reported to the listener.
     */
    public final List<View> addedViews = new ArrayList<>();
    public Listener listener;

    public PhotoEditorPanel(ViewGroup parentView, BrushDrawingView brushDrawingView) {
        this.parentView = parentView;
        this.brushDrawingView = brushDrawingView;
    }

    /** A new element of the type, its close, align and zoom controls wired, not yet added. */
    public View inflateView(final ElementType type) {
        int layout = type == ElementType.IMAGE ? R.layout.view_photo_editor_image : R.layout.view_photo_editor_text;
        // Passing parentView with attach false gives the root layout params suited to the parent
        // without adding it yet; addViewToParent adds it later.
        final View root = LayoutInflater.from(parentView.getContext()).inflate(layout, parentView, false);
        root.findViewById(R.id.imgPhotoEditorClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The element's type is captured here, so the remove callback reports the same
                // kind the element was built as.
                removeView(root, type);
            }
        });
        root.findViewById(R.id.imgPhotoEditorAlign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Align clears rotation and dragging but keeps the current scale.
                root.setRotation(0);
                root.setTranslationX(0);
                root.setTranslationY(0);
            }
        });
        // zoomTarget makes the handle's listener rotate and scale the whole element root instead
        // of the handle itself.
        StickerTouchListener zoom = getTouchListener();
        zoom.zoomTarget = root;
        root.findViewById(R.id.imgPhotoEditorZoom).setOnTouchListener(zoom);
        return root;
    }

    /** A new listener for each element, since each keeps its own element's callback. */
    public StickerTouchListener getTouchListener() {
        return new StickerTouchListener(this);
    }

    public void addViewToParent(View view, ElementType type) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        parentView.addView(view, params);
        addedViews.add(view);
        if (listener != null) {
            listener.onAddView(type, addedViews.size());
        }
    }

    public void removeView(View view, ElementType type) {
        parentView.removeView(view);
        // Removing a view that is not in the list leaves the list as it is, and the current count
        // is still reported.
        addedViews.remove(view);
        if (listener != null) {
            listener.onRemoveView(type, addedViews.size());
        }
    }

    /** Hides every element's controls and border, e.g. before the canvas is saved. */
    public void clearHelperBoxes() {
        // Passing null removes every pending callback and message on this handler, so no delayed
        // hide fires after the boxes are cleared.
        handler.removeCallbacksAndMessages(null);
        for (View view : addedViews) {
            new BorderHideRunnable(this, view.findViewById(R.id.imgPhotoEditorClose), view.findViewById(R.id.imgPhotoEditorAlign),
                    view.findViewById(R.id.imgPhotoEditorZoom), view.findViewById(R.id.frmBorder)).run();
        }
    }

    /**
     * Default methods let a listener implement only the callbacks it needs.
     */
    public interface Listener {
        default void onAddView(ElementType type, int count) {
        }

        default void onRemoveView(ElementType type, int count) {
        }

        default void onImageSelected(View root, ImageView image, Bitmap source) {
        }

        default void onTextSelected(View root, TextView text) {
        }
    }
}
