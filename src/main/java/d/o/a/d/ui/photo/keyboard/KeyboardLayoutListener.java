/*
 * Global layout callback that runs the popup's keyboard height check on each layout pass.
 */
package d.o.a.d.ui.photo.keyboard;

import android.view.ViewTreeObserver;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public final KeyboardHeightPopup popup;

  public KeyboardLayoutListener(KeyboardHeightPopup popup) {
    this.popup = popup;
  }

  @Override
  public final void onGlobalLayout() {
    // Skips the check while the popup has no root layout.
    if (popup.rootLayout != null) {
      popup.checkKeyboardHeight();
      return;
    }
  }

}
