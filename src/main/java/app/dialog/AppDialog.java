/*
 * Builds a Dialog in the given theme and sets the given layout as its content during construction,
 * so callers can look up its views at once.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog in the given theme showing the given layout.
 */
public class AppDialog extends Dialog {
    public AppDialog(Context context, int themeRes, int layoutRes) {
        super(context, themeRes);
        setContentView(layoutRes);
    }
}
