/*
 * Seek bar handler that sets the currently selected image's alpha from the bar's progress; touch
 * start and stop are ignored.
 */
package d.o.a.d.ui.photo;

import android.widget.ImageView;
import android.widget.SeekBar;

import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

/**
 * AlphaSeekListener sets the alpha of the selected image.
 */
public class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {

  public final EditPhotoActivity activity;

  public AlphaSeekListener(EditPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    ImageView imageView = activity.selectedImage;

    // With nothing selected, moving the bar has no effect.
    if (imageView == null) {
      return;
    } else {
      // Progress is used unchanged as the alpha, which ImageView expects in 0 to 255.
      imageView.setImageAlpha(progress);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }

}
