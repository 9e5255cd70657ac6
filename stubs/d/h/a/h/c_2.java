package d.h.a.h;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.startup.StartupUtil;
import d.h.a.ColorPickerView;

/**
 * Stand-in for the colour-picker library's dialog builder (not served): the callers set title and
 * buttons on the AlertDialog.Builder {@code a}; {@code a()} adds the wheel {@code c}, an alpha bar
 * and the colour's hex code, and builds the dialog.
 */
public class c_2 {
    public final Context context;
    public final AlertDialog.Builder a;
    public final ColorPickerView c;

    public c_2(Context context) {
        this.context = context;
        this.a = new AlertDialog.Builder(context);
        this.c = new ColorPickerView(context);
    }

    /** Wheel type: 1 circles of one size, 2 circles growing towards the rim. */
    public c_2 e(int wheelType) {
        c.setRenderer(StartupUtil.createWheelPicker(wheelType));
        return this;
    }

    public AlertDialog a() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 0);
        layout.addView(c);
        SeekBar alphaBar = new SeekBar(context);
        ShapeDrawable checker = new ShapeDrawable();
        checker.getPaint().setShader(StartupUtil.createCheckerShader(16));
        alphaBar.setBackground(checker);
        alphaBar.setMax(100);
        alphaBar.setProgress(100);
        layout.addView(alphaBar);
        final TextView hex = new TextView(context);
        layout.addView(hex);
        c.onChange = () -> hex.setText(StartupUtil.formatColorHex(c.getSelectedColor(), true));
        c.onChange.run();
        alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                c.alpha = progress / 100f;
                c.onChange.run();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        a.setView(layout);
        return a.create();
    }
}
