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
    // A fresh builder and dialog are created on every click.
    d.h.a.h.c_2 builder = new d.h.a.h.c_2(activity);
    AlertDialog.Builder dialogBuilder = builder.a;
    dialogBuilder.setTitle("选取颜色");
    builder.e(1);
    builder.c.setDensity(12);
    d.h.a.h.a callback = new d.h.a.h.a() {
      @Override
      public void a(DialogInterface di, int color, Integer[] integers) {
        // Tints using the activity's current selectedImage, read when the color is confirmed.
        MovieUtils.tint(activity.tintTarget, activity.selectedImage, color);
      }
    };
    d.h.a.h.b positiveListener = new d.h.a.h.b(builder, callback);
    dialogBuilder.setPositiveButton("确定", positiveListener);
    // Does nothing, so the negative button simply closes the dialog.
    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

      }
    };
    // Every button must be set on builder.a before builder.a() builds.
    dialogBuilder.setNegativeButton("取消", cancelListener);
    Dialog dialog = builder.a();
    dialog.show();
  }

}
