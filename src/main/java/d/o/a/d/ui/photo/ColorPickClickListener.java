/*
 * Click handler that builds and shows a color picker dialog whose confirmed color tints the
 * activity's selected image. The picker builder wraps an AlertDialog.Builder, so the title and
 * buttons are set on that inner builder before the dialog is built.
 */
package d.o.a.d.ui.photo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

import app.common.android.utils.MovieUtils;

/**
 * Shows color picker dialog when button clicked.
 */
public class ColorPickClickListener implements View.OnClickListener {

  public final EditPhotoActivity activity;

  public ColorPickClickListener(EditPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    d.h.a.h.ColorPickerDialogBuilder builder = new d.h.a.h.ColorPickerDialogBuilder(activity);
    AlertDialog.Builder dialogBuilder = builder.builder;
    // Title text reads "pick color".
    dialogBuilder.setTitle("选取颜色");
    builder.wheelType(1);
    builder.colorPickerView.setDensity(12);
    // Same tinting as ColorApplier, read from the activity when the color is confirmed.
    d.h.a.h.ColorPickerClickListener callback = new d.h.a.h.ColorPickerClickListener() {
      @Override
      public void onClick(DialogInterface di, int color, Integer[] allColors) {
        MovieUtils.tint(activity.tintTarget, activity.selectedImage, color);
      }
    };
    // Wraps the builder and callback so that confirming reports the picked color to the callback.
    d.h.a.h.ColorPickerPositiveListener positiveListener = new d.h.a.h.ColorPickerPositiveListener(builder, callback);
    // Confirm button, labelled "OK".
    dialogBuilder.setPositiveButton("确定", positiveListener);
    // Does nothing; AlertDialog buttons close the dialog on their own.
    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

      }
    };
    // Every button must be set on dialogBuilder before builder.build() builds.
    dialogBuilder.setNegativeButton("取消", cancelListener);
    // Build only after the title and both buttons are set.
    Dialog dialog = builder.build();
    dialog.show();
  }

}
