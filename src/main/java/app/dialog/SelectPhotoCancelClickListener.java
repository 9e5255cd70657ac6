/*
 * Cancel handler for the photo-selection dialog: it dismisses the dialog and finishes the activity
 * that owns it.
 */
package app.dialog;

import android.view.View;

public class SelectPhotoCancelClickListener implements View.OnClickListener {

    public final SelectPhotoDialog dialog;

    public SelectPhotoCancelClickListener(SelectPhotoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.activity.finish();
    }
}
