/*
 * Color callback that tints the activity's selected image using its tint source bitmap.
 */
package d.o.a.d.ui.photo;

import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

import app.common.android.utils.MovieUtils;
import app.studio.core.editor.adapter.ColorAdapter;

/**
 * Applies color to image view.
 */
public class ColorApplier implements ColorAdapter.ColorCallback {

  public final EditPhotoActivity activity;

  public ColorApplier(EditPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onColorSelected(int color) {
    // Uses whatever selection the activity holds at the moment of the call.
    MovieUtils.tint(activity.tintTarget, activity.selectedImage, color);
  }

}
