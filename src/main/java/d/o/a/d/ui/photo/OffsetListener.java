package d.o.a.d.ui.photo;

import com.belnofen.android.storymaker.R;
import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

import d.o.a.d.ui.photo.keyboard.HeightListener;

/**
 * Adds half of the 60sdp dimension to the keyboard height and passes it to the activity's listeners.
 */
public final class OffsetListener implements HeightListener {

  public final EditPhotoActivity activity;

  public OffsetListener(EditPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onHeightChanged(int height) {
    // For example, if _60sdp resolves to 120 px and height is 300, offset is 60 + 300 = 360.
    int offset = (activity.getResources().getDimensionPixelSize(R.dimen._60sdp) / 2) + height;

    // A sufficiently negative height would give a negative offset, so listeners never see below
    // zero.
    if (offset < 0) {
      offset = 0;
    }

    for (HeightListener heightListener : activity.heightListeners) {
      heightListener.onHeightChanged(offset);
    }
  }
}
