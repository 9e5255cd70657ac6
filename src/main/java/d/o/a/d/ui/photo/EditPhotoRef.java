/*
 * Panel listener that copies the editor panel's state into the activity. Add and remove events
 * store the element count. Selecting an image stores the view, image and source bitmap, syncs the
 * alpha and rotation bars, and shows the image panel. Selecting text stores the text view and its
 * parent, then shows the text panel.
 */
package d.o.a.d.ui.photo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;
import com.belnofen.android.textonphoto.widget.StrokeTextView;

import app.editor.element.ElementType;
import app.editor.element.PhotoEditorPanel;
import app.studio.core.widget.highlight.HighlightView;

/**
 * Panel listener bound to the edit photo activity.
 */
public class EditPhotoRef implements PhotoEditorPanel.Listener {

  public final EditPhotoActivity activity;

  /**
   * Keeps the activity's element count and selection in step with the panel.
   */
  public EditPhotoRef(EditPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAddView(ElementType type, int count) {
    // The panel's count replaces the stored value rather than being incremented.
    activity.itemCount = count;
  }

  @Override
  public void onRemoveView(ElementType type, int count) {
    activity.itemCount = count;
  }

  @Override
  public void onImageSelected(View root, ImageView image, Bitmap source) {
    activity.selectedView = root;
    activity.selectedImage = image;
    activity.tintTarget = source;
    // Moves the bar to match the image so that the next drag starts from its current alpha.
    activity.alphaBar.setProgress(image.getImageAlpha());
    // Folds any rotation into 0 to 359; for example -90 gives -90 % 360 = -90, then (-90 + 360) %
    // 360 = 270, and 450 gives 90.
    activity.rotationBar.setProgress(((int) root.getRotation() % 360 + 360) % 360);
    activity.showPanel(activity.imagePanel);
  }

  @Override
  public void onTextSelected(View root, TextView text) {
    // Requires a StrokeTextView whose parent is a HighlightView; any other type throws
    // ClassCastException.
    activity.textView = (StrokeTextView) text;
    activity.highlightView = (HighlightView) text.getParent();
    // Loads the current text into the editing field.
    activity.editText.setText(text.getText());
    activity.showPanel(activity.textPanel);
  }
}
