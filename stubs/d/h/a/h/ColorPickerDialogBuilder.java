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
 * buttons on the AlertDialog.Builder {@code builder}; {@code build()} adds the wheel {@code colorPickerView}, an alpha bar
 * and the colour's hex code, and builds the dialog.
 */
public class ColorPickerDialogBuilder {
    public final Context context;
    public final AlertDialog.Builder builder;
    public final ColorPickerView colorPickerView;

    public ColorPickerDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
        this.colorPickerView = new ColorPickerView(context);
    }

    /** Wheel type: 1 circles of one size, 2 circles growing towards the rim. */
    public ColorPickerDialogBuilder wheelType(int wheelType) {
        colorPickerView.setRenderer(StartupUtil.createWheelPicker(wheelType));
        return this;
    }

    public AlertDialog build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 0);
        layout.addView(colorPickerView);
        SeekBar alphaBar = new SeekBar(context);
        ShapeDrawable checker = new ShapeDrawable();
        checker.getPaint().setShader(StartupUtil.createCheckerShader(16));
        alphaBar.setBackground(checker);
        alphaBar.setMax(100);
        alphaBar.setProgress(100);
        layout.addView(alphaBar);
        final TextView hex = new TextView(context);
        layout.addView(hex);
        colorPickerView.onChange = () -> hex.setText(StartupUtil.formatColorHex(colorPickerView.getSelectedColor(), true));
        colorPickerView.onChange.run();
        alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                colorPickerView.alpha = progress / 100f;
                colorPickerView.onChange.run();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        builder.setView(layout);
        return builder.create();
    }
}
