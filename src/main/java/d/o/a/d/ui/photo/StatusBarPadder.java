/*
 * Height listener that pads the bottom of the editor layout by the reported height when a status
 * bar height is found.
 */
package d.o.a.d.ui.photo;

import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

import d.o.a.d.ui.photo.keyboard.HeightListener;

/**
 * Pads the editor layout by the keyboard height when the device has a status bar.
 */
public final class StatusBarPadder implements HeightListener {

  public final EditPhotoActivity activity;

  public StatusBarPadder(EditPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onHeightChanged(int height) {
    int statusBarHeight;

    // Looks up the platform's status bar dimension by name; 0 means no such resource.
    int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");

    if (resourceId > 0) {
      statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
    } else {
      statusBarHeight = 0;
    }

    // With no status bar height found, the padding stays unchanged.
    if (statusBarHeight > 0) {
      // Only the bottom padding is set, and it equals the reported height.
      activity.editorLayout.setPadding(0, 0, 0, height);
    }
  }
}
