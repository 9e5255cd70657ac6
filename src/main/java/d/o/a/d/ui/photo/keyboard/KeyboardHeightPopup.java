/*
 * Zero-width, full-height popup that measures the soft keyboard. Because the popup is resized for
 * the input method, every layout of its root compares the screen height with the visible frame.
 * The listener is called only when that difference changes.
 */
package d.o.a.d.ui.photo.keyboard;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Popup for keyboard.
 */
public class KeyboardHeightPopup extends PopupWindow  {

  public Activity activity;

  /**
   * Null until the first check, so the first measurement always reaches the listener.
   */
  public Integer lastHeight;

  public HeightListener listener;

  public View rootLayout;

  public View contentView;

  public KeyboardHeightPopup(Activity activity) {
    super(activity);
    this.activity = activity;
    rootLayout = new FrameLayout(activity);
    setContentView(rootLayout);
    // Makes the popup get resized by the keyboard, which is what changes its visible frame.
    this.setInputMethodMode(INPUT_METHOD_NEEDED);
    contentView = activity.findViewById(android.R.id.content);
    // Zero width keeps the popup from covering the content or taking touches.
    setWidth(0);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

    // Each layout pass of the popup's root triggers a height check.
    rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
  }

  public final void checkKeyboardHeight() {
    // The keyboard height is the part of the screen below the visible display frame.
    Point screenSize = new Point();
    activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

    Rect rect = new Rect();
    rootLayout.getWindowVisibleDisplayFrame(rect);

    // For example, a 2000-pixel screen with the frame bottom at 1200 gives 800; with the keyboard
    // hidden the result is usually 0.
    int height = screenSize.y - rect.bottom;
    // height is an int, so lastHeight is unboxed and compared by value.
    if (lastHeight == null || lastHeight != height) {
      lastHeight = height;
      // With no listener set the height is still recorded, so a listener set later hears only the
      // next change.
      if (listener != null) {
        listener.onHeightChanged(height);
      }
    }
  }
}
