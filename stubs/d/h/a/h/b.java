package d.h.a.h;

import android.content.DialogInterface;

/**
 * Stand-in for the colour-picker library's (not served) positive-button listener: hands the
 * picker's colour to the callback.
 */
public class b implements DialogInterface.OnClickListener {
    public final c_2 builder;
    public final a listener;

    public b(c_2 builder, a listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.a(dialog, builder.c.getSelectedColor(), builder.c.getAllColors());
    }
}
