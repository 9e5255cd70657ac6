package d.o.a.d.ui.photo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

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
    c.b.c.g_2.a dialogBuilder = builder.a;
    AlertController.b titleParams = dialogBuilder.a;
    titleParams.d = "选取颜色";
    builder.e(1);
    builder.c.setDensity(12);
    d.h.a.h.a callback = new d.h.a.h.a() {
      @Override
      public void a(DialogInterface di, int color, Integer[] integers) {
        // Tints using the activity's current selectedImage, read when the color is confirmed.
        d.j.a.a.a.b(activity.tintTarget, activity.selectedImage, color);
      }
    };
    d.h.a.h.b positiveListener = new d.h.a.h.b(builder, callback);
    AlertController.b positiveParams = dialogBuilder.a;
    positiveParams.g = "确定";
    positiveParams.h = positiveListener;
    // Does nothing, so the negative button simply closes the dialog.
    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

      }
    };
    // builder.a.a is the same object as titleParams and positiveParams, so every field must be set
    // before builder.a() builds.
    AlertController.b negativeParams = builder.a.a;
    negativeParams.i = "取消";
    negativeParams.j = cancelListener;
    Dialog dialog = builder.a();
    dialog.show();
  }

}
