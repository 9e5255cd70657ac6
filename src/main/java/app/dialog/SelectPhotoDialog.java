/*
 * Builds a cancelable photo-selection prompt whose confirm button calls listener.onPick and whose
 * cancel button finishes the owning activity.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.belnofen.android.storymaker.R;

public class SelectPhotoDialog extends Dialog {

    public TextView confirmButton, cancelButton;
    public Activity activity;
    /**
     * Assigned by the caller after construction and read only when confirm is tapped.
     */
    public SelectPhotoListener listener;

    public SelectPhotoDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_select_photo);
        // The layout reuses the tv_discard and tv_keep ids, mapped here to confirm and cancel.
        confirmButton = findViewById(R.id.tv_discard);
        cancelButton = findViewById(R.id.tv_keep);
        setCanceledOnTouchOutside(true);
        confirmButton.setOnClickListener(new SelectPhotoConfirmClickListener(this));
        cancelButton.setOnClickListener(new SelectPhotoCancelClickListener(this));
    }

    public interface SelectPhotoListener {
        void onPick();
    }

}
