package d.o.a.d.ui.photo.keyboard;

import android.view.ViewTreeObserver;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public final KeyboardHeightPopup popup;

  public KeyboardLayoutListener(KeyboardHeightPopup popup) {
    this.popup = popup;
  }

  @Override
  public final void onGlobalLayout() {
    KeyboardHeightPopup keyboardHeightPopup = this.popup;

    // Runs on every layout pass; checkKeyboardHeight filters out unchanged heights.
    if (keyboardHeightPopup.rootLayout != null) {
      keyboardHeightPopup.checkKeyboardHeight();
      return;
    }
  }

}
