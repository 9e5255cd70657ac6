/*
 * Dismisses the photo-selection dialog, then calls onPick on its listener, which must be set
 * beforehand or this throws.
 */
package app.dialog;

import android.view.View;

public class SelectPhotoConfirmClickListener implements View.OnClickListener {
    public final SelectPhotoDialog dialog;

    public SelectPhotoConfirmClickListener(SelectPhotoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.listener.onPick();
    }
}
