/*
 * Click handler that only closes its dialog and leaves the activity running.
 */
package d.o.a.d.ui.dialog;

import android.view.View;

/**
 * Simple dismissing dialog listener.
 */
public class DismissListener implements View.OnClickListener {

  public final DiscardDialog popup;

  public DismissListener(DiscardDialog popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    popup.dismiss();
  }

}
