/*
 * A dialog whose only content is an indeterminate ProgressBar. The window background is made
 * transparent so only the spinner shows over the screen.
 */
package app.gallery.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * A plain spinner shown while a screen prepares its next step.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        // Without this, the default dialog frame would be drawn around the spinner.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
