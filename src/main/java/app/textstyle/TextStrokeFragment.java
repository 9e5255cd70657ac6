/*
 * Builds the text stroke panel, which sets the outline colour and width of the host activity's
 * textView. Colour comes either from a horizontal swatch row backed by ColorAdapter, reported
 * through onColorSelected, or from a colour wheel dialog opened by strokePickerButton, and both
 * call setStrokeColor. The width bar feeds setStrokeWidth. Each handler does nothing while host is
 * null and otherwise casts host to EditPhotoActivity, so the assigned host must be that activity.
 */
package app.textstyle;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import app.editor.host.Sized;
import d.h.a.h.ColorPickerClickListener;
import d.h.a.h.ColorPickerDialogBuilder;
import d.h.a.h.ColorPickerPositiveListener;
import com.belnofen.android.storymaker.R;
import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

import app.studio.core.editor.adapter.ColorAdapter;

public class TextStrokeFragment extends Fragment implements ColorAdapter.ColorCallback {
    public RecyclerView colorRecycler;
    public SeekBar strokeWidthBar;
    /**
     * It is typed as Sized but used only as EditPhotoActivity. It must be assigned before any
     * control here can change the text.
     */
    public Sized host;
    public LinearLayout strokePickerButton;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frm_text_stroke, container, false);
        this.colorRecycler = rootView.findViewById(R.id.recycler_color_stroke);
        this.strokeWidthBar = rootView.findViewById(R.id.sb_stroke_width);
        this.strokePickerButton = rootView.findViewById(R.id.btn_picker_color_stroke);
        this.colorRecycler.setHasFixedSize(true);

        this.colorRecycler.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Passing the fragment as the callback sends swatch taps to onColorSelected.
        ColorAdapter colorAdapter = new ColorAdapter(this.getActivity(), this);
        this.colorRecycler.setAdapter(colorAdapter);
        this.strokePickerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A new dialog is built on each tap. Only its confirm button, through
                // ColorPickerPositiveListener, reaches colorListener, and cancel just closes the
                // dialog.
                ColorPickerDialogBuilder dialog = new ColorPickerDialogBuilder(TextStrokeFragment.this.getActivity());
                dialog.builder.setTitle("选取颜色");
                dialog.wheelType(1);
                dialog.colorPickerView.setDensity(12);
                ColorPickerClickListener colorListener = new ColorPickerClickListener() {
                    public void onClick(DialogInterface dialogInterface, int color, Integer[] allColors) {
                        if (host != null) {
                            ((EditPhotoActivity) host).textView.setStrokeColor(color);
                        }

                    }
                };
                AlertDialog.Builder alertBuilder = dialog.builder;
                ColorPickerPositiveListener positiveListener = new ColorPickerPositiveListener(dialog, colorListener);
                alertBuilder.setPositiveButton("确定", positiveListener);
                alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                });
                dialog.build().show();
            }
        });
        // The range is 0..200, and the start of 0 is set before the listener, so opening the panel
        // does not change an existing stroke.
        this.strokeWidthBar.setMax(200);
        this.strokeWidthBar.setProgress(0);
        this.strokeWidthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (host != null) {
                    // It divides by 10 and then truncates to int, so the width changes only at
                    // multiples of 10. Progress 37 gives 3.7, which is sent as 3, and 0..9 all
                    // give 0.
                    float strokeWidth = (float)progress / 10.0F;
                    ((EditPhotoActivity) host).textView.setStrokeWidth((int) strokeWidth);
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return rootView;
    }

    @Override
    public void onColorSelected(int color) {
        // It has the same effect as confirming in the picker: the tapped swatch colour becomes the
        // stroke colour.
        if (this.host != null) {
            ((EditPhotoActivity) host).textView.setStrokeColor(color);
        }

    }
}
