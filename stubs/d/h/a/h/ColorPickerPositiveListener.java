package d.h.a.h;

import android.content.DialogInterface;

/**
 * Stand-in for the colour-picker library's (not served) positive-button listener: hands the
 * picker's colour to the callback.
 */
public class ColorPickerPositiveListener implements DialogInterface.OnClickListener {
    public final ColorPickerDialogBuilder builder;
    public final ColorPickerClickListener listener;

    public ColorPickerPositiveListener(ColorPickerDialogBuilder builder, ColorPickerClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onClick(dialog, builder.colorPickerView.getSelectedColor(), builder.colorPickerView.getAllColors());
    }
}
