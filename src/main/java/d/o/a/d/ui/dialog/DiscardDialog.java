/*
 * Confirmation dialog with two buttons: discard closes the dialog and finishes the owning
 * activity, while keep only closes the dialog.
 */
package d.o.a.d.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.belnofen.android.storymaker.R;

/**
 * Dialog to confirm discard action.
 */
public class DiscardDialog extends Dialog {

  public Activity activity;

  public TextView discardButton;

  public TextView keepButton;

  public DiscardDialog(Activity activity) {
    super(activity);

    this.activity = activity;

    // The layout must be set first, or the two findViewById calls below return null.
    setContentView(R.layout.edit_photo_discard_dialog);
    discardButton = findViewById(R.id.tv_discard);
    keepButton = findViewById(R.id.tv_keep);
    // A touch outside closes the dialog without finishing the activity, the same as keep.
    setCanceledOnTouchOutside(true);

    discardButton.setOnClickListener(new DismissAndFinishListener(this));
    keepButton.setOnClickListener(new DismissListener(this));
  }

}
