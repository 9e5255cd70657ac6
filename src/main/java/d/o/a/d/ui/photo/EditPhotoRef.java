package d.o.a.d.ui.photo;

import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

import app.editor.text.photo.view.panel.PhotoEditorPanel;

/**
 * Panel listener bound to the edit photo activity.
 */
public class EditPhotoRef implements PhotoEditorPanel.Listener {

  public final EditPhotoActivity activity;

  /**
   * Overrides nothing, so every Listener method keeps its default behaviour.
   */
  public EditPhotoRef(EditPhotoActivity activity) {
    this.activity = activity;
  }

}
