/*
 * Click handler that closes its dialog and then finishes the activity stored on that dialog.
 */
package d.o.a.d.ui.dialog;

import android.view.View;

/**
 * Dismiss dialog and finish activity when clicked.
 */
public class DismissAndFinishListener implements View.OnClickListener {

  public final DiscardDialog popup;

  public DismissAndFinishListener(DiscardDialog popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    // Runs before finish so the dialog is gone before the activity goes away.
    popup.dismiss();
    popup.activity.finish();
  }
}
