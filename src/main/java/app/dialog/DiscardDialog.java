/*
 * Builds a cancelable discard-or-keep dialog tied to an activity. The confirm handler uses the
 * stored activity to finish it and shut down a movie engine, while keep just dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.belnofen.android.storymaker.R;

public class DiscardDialog extends Dialog {

    public TextView discardButton, keepButton;
    public Activity activity;

    public DiscardDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_discard);
        discardButton = findViewById(R.id.tv_discard);
        keepButton = findViewById(R.id.tv_keep);
        setCanceledOnTouchOutside(true);
        discardButton.setOnClickListener(new DiscardConfirmClickListener(this));
        keepButton.setOnClickListener(new DiscardKeepClickListener(this));
    }

}
