/*
 * Runnable that shows the keyboard height popup over the activity's content view, unless it is
 * already showing or the view has no window yet.
 */
package d.o.a.d.ui.photo;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;

import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

import d.o.a.d.ui.photo.keyboard.KeyboardHeightPopup;

/**
 * Shows the keyboard height popup once the content view is attached to a window.
 */
public final class ShowPopupTask implements Runnable {

  public final EditPhotoActivity activity;

  public ShowPopupTask(EditPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    KeyboardHeightPopup keyboardHeightPopup = activity.keyboardHeightPopup;

    // Prevents showing the popup a second time.
    if (!keyboardHeightPopup.isShowing()) {
      // A view with no window token has no window to anchor to, so the task does nothing and must
      // be run again later.
      if (keyboardHeightPopup.contentView.getWindowToken() != null) {
        // A transparent background keeps the zero-width popup invisible.
        keyboardHeightPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        keyboardHeightPopup.showAtLocation(keyboardHeightPopup.contentView, Gravity.NO_GRAVITY, 0, 0);
      }
    }
  }
}
