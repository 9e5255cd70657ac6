package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.belnofen.android.storymaker.R;

/**
 * Photo pick prompt. Confirm calls listener.onPick() and cancel finishes the activity. Tapping
 * outside only dismisses and calls neither.
 */
public class SelectPhotoDialog extends Dialog {

    public TextView discardButton, keepButton;
    public Activity activity;
    /**
     * Must be assigned before the confirm button is tapped.
     */
    public SelectPhotoListener listener;

    public SelectPhotoDialog(Activity accentContext) {
        super(accentContext);
        this.activity = accentContext;
        setContentView(R.layout.dialog_select_photo);
        discardButton = findViewById(R.id.tv_discard);
        keepButton = findViewById(R.id.tv_keep);
        setCanceledOnTouchOutside(true);
        discardButton.setOnClickListener(new SelectPhotoConfirmClickListener(this));
        keepButton.setOnClickListener(new SelectPhotoCancelClickListener(this));
    }

    public interface SelectPhotoListener {
        void onPick();
    }

}
