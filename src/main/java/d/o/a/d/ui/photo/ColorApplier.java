package d.o.a.d.ui.photo;

import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

import app.editor.text.photo.adapter.ColorAdapter;

/**
 * Applies color to image view.
 */
public class ColorApplier implements ColorAdapter.ColorCallback {

  public final EditPhotoActivity activity;

  public ColorApplier(EditPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onColorChanged(int color) {
    // Makes the same call as the color picker dialog's callback, so both paths tint alike.
    d.j.a.a.a.b(activity.tintTarget, activity.selectedImage, color);
  }

}
