/*
 * Handles a whole touch sequence for one element. One finger drags it by adding raw screen deltas
 * to its translation once the movement passes the touch slop. A second finger switches to scaling
 * and rotating from how the vector between the fingers has changed since the gesture began. With
 * zoomTarget set, the listener sits on the zoom handle, and every move scales and rotates the
 * target about its centre. Down and up are forwarded to dragCallback, and a release with no
 * movement also counts as a click. Returning true keeps the rest of the gesture coming here.
 */
package app.editor.element;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves an element with one finger and scales and rotates it with two. Set on an element's zoom
 * handle (zoomTarget set), one finger scales and rotates the element about its centre.
 */
public class StickerTouchListener implements View.OnTouchListener {
    public final PhotoEditorPanel panel;
    public StickerDragCallback dragCallback;
    /**
     * When set, gestures act on this view rather than the touched one, and vector measures from
     * its centre.
     */
    public View zoomTarget;
    /**
     * Values captured by startGesture; each move is computed from them rather than from the
     * previous frame, so errors do not build up.
     */
    public float lastX, lastY, startLength, startAngle, startScale, startRotation;
    /**
     * Set by any drag, scale or rotation; on release it decides between a tap and a drag.
     */
    public boolean moved;

    public StickerTouchListener(PhotoEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View target = zoomTarget != null ? zoomTarget : v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = false;
                // bringToFront reorders the element within its parent, so the touched element
                // draws above the others.
                target.bringToFront();
                if (zoomTarget != null) {
                    // On the zoom handle there is no second finger, so the gesture starts on the
                    // first touch.
                    startGesture(target, event);
                }
                if (dragCallback != null) {
                    dragCallback.onDown();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startGesture(target, event);
                break;
            case MotionEvent.ACTION_MOVE:
                // More than one pointer implies ACTION_POINTER_DOWN already ran startGesture, so
                // the start values are fresh.
                if (zoomTarget != null || event.getPointerCount() > 1) {
                    float[] vector = vector(target, event);
                    // With startScale 1 and startLength 100 px, fingers now 150 px apart give
                    // scale 1.5. A vector that moved from 0° to 90° adds 90 to startRotation.
                    float scale = startScale * (float) Math.hypot(vector[0], vector[1]) / startLength;
                    target.setScaleX(scale);
                    target.setScaleY(scale);
                    target.setRotation(startRotation + angle(vector) - startAngle);
                    moved = true;
                } else {
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;
                    // Until movement first exceeds the touch slop, jitter is ignored and the touch
                    // can still be a tap. Since lastX and lastY are not updated before then, the
                    // first applied step covers the whole distance from the down point.
                    if (moved || Math.hypot(dx, dy) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                        target.setTranslationX(target.getTranslationX() + dx);
                        target.setTranslationY(target.getTranslationY() + dy);
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        moved = true;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on screen goes on dragging from where it is.
                int left = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getRawX(left);
                lastY = event.getRawY(left);
                break;
            case MotionEvent.ACTION_UP:
                if (dragCallback != null) {
                    dragCallback.onUp();
                    if (!moved) {
                        dragCallback.onClick(v);
                    }
                }
                break;
        }
        return true;
    }

    public void startGesture(View target, MotionEvent event) {
        float[] vector = vector(target, event);
        // The 1 px floor keeps the scale division in ACTION_MOVE away from zero when the two
        // points coincide.
        startLength = Math.max(1f, (float) Math.hypot(vector[0], vector[1]));
        startAngle = angle(vector);
        startScale = target.getScaleX();
        startRotation = target.getRotation();
    }

    /** From the element's centre to the finger (zoom handle), or from the first finger to the second. */
    public float[] vector(View target, MotionEvent event) {
        if (zoomTarget == null) {
            // Uses the first two pointers in raw screen coordinates, so it needs at least two
            // pointers down.
            return new float[]{event.getRawX(1) - event.getRawX(0), event.getRawY(1) - event.getRawY(0)};
        }
        int[] origin = new int[2];
        ((View) target.getParent()).getLocationOnScreen(origin);
        // The parent's screen origin plus the target's x (which includes translation) plus half
        // its width gives its screen centre. Scale and rotation about the default centre pivot
        // leave that point fixed.
        float cx = origin[0] + target.getX() + target.getWidth() / 2f;
        float cy = origin[1] + target.getY() + target.getHeight() / 2f;
        return new float[]{event.getRawX() - cx, event.getRawY() - cy};
    }

    public static float angle(float[] vector) {
        // atan2 yields degrees in -180..180 with y pointing down, so angles grow clockwise like
        // View rotation. A jump from 170 to -170 adds -340 to rotation, which looks the same as
        // +20.
        return (float) Math.toDegrees(Math.atan2(vector[1], vector[0]));
    }
}
