package d.h.a.h;

import android.content.DialogInterface;

/**
 * Stand-in for the colour-picker library's (not served) "colour chosen" callback: the picked colour
 * (with alpha) and every colour of the picker.
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int color, Integer[] allColors);
}
