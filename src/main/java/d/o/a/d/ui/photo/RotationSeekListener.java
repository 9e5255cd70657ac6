/*
 * Seek bar handler that sets the selected view's rotation in degrees from the bar's progress;
 * touch start and stop are ignored.
 */
package d.o.a.d.ui.photo;

import android.view.View;
import android.widget.SeekBar;

import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

/**
 * Controls rotation of the selected view.
 */
public class RotationSeekListener implements SeekBar.OnSeekBarChangeListener {

  public final EditPhotoActivity activity;

  public RotationSeekListener(EditPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    View view = activity.selectedView;

    // With no selected view, moving the bar has no effect.
    if (view == null) {
      return;
    } else {
      // EditPhotoRef sets this bar to the view's rotation in 0 to 359 on selection, so a selection
      // does not jump.
      view.setRotation(progress);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }

}
