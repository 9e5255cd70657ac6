/*
 * Lets the user set the color and opacity of the text element being edited. Three inputs feed the
 * EditPhotoActivity held in editor: a horizontal ColorAdapter palette that calls back
 * onColorSelected, a picker button that opens a color wheel dialog, and a 0 to 255 seek bar that
 * sets the alpha. Each path does nothing while editor is null and otherwise casts it to
 * EditPhotoActivity.
 */
package app.editor.overlay;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.studio.core.editor.adapter.ColorAdapter;
import app.editor.host.Tagged;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belnofen.android.storymaker.R;
import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

/**
 * Color palette and alpha slider for text elements.
 */
public class TextColorFragment extends Fragment implements ColorAdapter.ColorCallback {

    /**
     * Stays null until assigned from outside. While it is null, palette picks, dialog picks and
     * slider moves are ignored.
     */
    public Tagged editor;
    public SeekBar alphaSeekBar;
    public RecyclerView colorRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.frm_text_color, container, false);

        alphaSeekBar = root.findViewById(R.id.sbTranparencyText);

        colorRecycler = root.findViewById(R.id.recycler_color_text);
        // The list's size does not depend on its items, which lets RecyclerView skip re-measuring
        // it when they change.
        colorRecycler.setHasFixedSize(true);
        // horizontal, not reversed
        colorRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        FragmentActivity activity = getActivity();
        // This fragment is the ColorCallback, so palette taps arrive in onColorSelected.
        ColorAdapter adapter = new ColorAdapter(activity, this);
        colorRecycler.setAdapter(adapter);

        ImageView pickerButton = root.findViewById(R.id.btn_picker_color_text);
        pickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity pickerActivity = getActivity();
                // A new builder is made on each click, so each dialog starts from the settings
                // below.
                d.h.a.h.ColorPickerDialogBuilder builder = new d.h.a.h.ColorPickerDialogBuilder(pickerActivity);
                builder.builder.setTitle("\u9009\u53d6\u989c\u8272");
                builder.wheelType(1);
                builder.colorPickerView.setDensity(12);

                d.h.a.h.ColorPickerClickListener listener = new d.h.a.h.ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int color, Integer[] allColors) {
                        Tagged host = editor;
                        if (host != null) {
                            ((EditPhotoActivity) host).applyTextColor(color);
                            // Tints the button with the picked color so it shows the last choice.
                            // This happens only when a host was there to apply the color.
                            pickerButton.setColorFilter(color);
                        }
                    }
                };

                AlertDialog.Builder dialogBuilder = builder.builder;
                // The OK button goes through ColorPickerPositiveListener, which is given both the
                // builder and the listener above. The cancel handler below is empty, so cancel
                // only closes the dialog.
                d.h.a.h.ColorPickerPositiveListener okListener = new d.h.a.h.ColorPickerPositiveListener(builder, listener);
                dialogBuilder.setPositiveButton("\u786e\u5b9a", okListener);
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                };
                dialogBuilder.setNegativeButton("\u53d6\u6d88", cancelListener);
                builder.build().show();
            }
        });

        // The range matches an 8-bit alpha channel, from 0 (transparent) to 255 (opaque), and the
        // slider starts fully opaque.
        alphaSeekBar.setMax(255);
        alphaSeekBar.setProgress(255);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Tagged host = editor;
                if (host != null) {
                    // Example: progress 128 stores 128 in textAlpha and sets the current text
                    // colors to about half opacity.
                    EditPhotoActivity activity = (EditPhotoActivity) host;
                    // Alpha is kept on the activity as well as applied. withAlpha keeps each
                    // state's RGB and replaces only its alpha. textView must be non-null
                    // here.
                    activity.textAlpha = progress;
                    TextView textView = activity.textView;
                    textView.setTextColor(textView.getTextColors().withAlpha(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        return root;
    }

    @Override
    public void onColorSelected(int colorCode) {
        Tagged host = editor;
        if (host != null) {
            ((EditPhotoActivity) host).applyTextColor(colorCode);
        }
    }
}
