/*
 * Builds the text highlight panel, which edits the background highlight drawn by the host
 * activity's highlightView: its colour, its alpha and its corner radius. Colour comes by two
 * routes, a horizontal row of swatches backed by ColorAdapter that reports taps through
 * onColorSelected, and a colour wheel dialog, and both end in setHighlightColor on the host. The
 * transparency bar turns its value into a two-digit hex alpha, stores it in alphaHex and on the
 * activity, then rebuilds the delegate's colour by putting that alpha before the current RGB.
 * Every handler does nothing while host is null and otherwise casts host to EditPhotoActivity.
 */
package app.textstyle;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import app.editor.host.Checkable;
import d.h.a.h.ColorPickerClickListener;
import d.h.a.h.ColorPickerDialogBuilder;
import d.h.a.h.ColorPickerPositiveListener;
import com.belnofen.android.storymaker.R;
import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

import app.studio.core.widget.highlight.TextColorDelegate;
import app.studio.core.editor.adapter.ColorAdapter;

public class TextHighlightFragment extends Fragment implements ColorAdapter.ColorCallback {
    public RecyclerView colorRecycler;
    public SeekBar transparencyBar;
    public SeekBar radiusBar;
    public Checkable host;
    /**
     * It holds the last alpha as two hex digits. It starts as "28" and is replaced on every move
     * of the transparency bar, even while host is null.
     */
    public String alphaHex = "28";

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frm_text_highlight, container, false);
        this.transparencyBar = rootView.findViewById(R.id.sbTranparencyHighlight);
        this.radiusBar = rootView.findViewById(R.id.sbRadius);
        this.colorRecycler = rootView.findViewById(R.id.recycler_color_highlight);

        colorRecycler.setHasFixedSize(true);
        // Horizontal, so the colours scroll sideways.
        colorRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // The fragment itself is passed as the callback, so a swatch tap arrives in
        // onColorSelected.
        ColorAdapter colorAdapter = new ColorAdapter(this.getActivity(), this);
        colorRecycler.setAdapter(colorAdapter);

        // The progress value is the alpha itself, where 0 is fully transparent and 255 fully
        // opaque. Setting 0 before the listener exists leaves the current highlight untouched.
        transparencyBar.setProgress(0);
        transparencyBar.setMax(255);
        transparencyBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Two-digit hex alpha value
                String hexAlpha;
                // Integer.toHexString drops leading zeros, so values below 16 are mapped by hand
                // to keep two digits; for example, 10 becomes "0A" rather than "a". From 16 upward
                // toHexString already gives two lowercase digits, such as "c8" for 200, which
                // parseColor also accepts.
                if (progress < 16) {
                    switch(progress) {
                        case 0:
                            hexAlpha = "00";
                            break;
                        case 1:
                            hexAlpha = "01";
                            break;
                        case 2:
                            hexAlpha = "02";
                            break;
                        case 3:
                            hexAlpha = "03";
                            break;
                        case 4:
                            hexAlpha = "04";
                            break;
                        case 5:
                            hexAlpha = "05";
                            break;
                        case 6:
                            hexAlpha = "06";
                            break;
                        case 7:
                            hexAlpha = "07";
                            break;
                        case 8:
                            hexAlpha = "08";
                            break;
                        case 9:
                            hexAlpha = "09";
                            break;
                        case 10:
                            hexAlpha = "0A";
                            break;
                        case 11:
                            hexAlpha = "0B";
                            break;
                        case 12:
                            hexAlpha = "0C";
                            break;
                        case 13:
                            hexAlpha = "0D";
                            break;
                        case 14:
                            hexAlpha = "0E";
                            break;
                        case 15:
                            hexAlpha = "0F";
                            break;
                        default:
                            hexAlpha = null;
                    }
                } else {
                    hexAlpha = Integer.toHexString(progress);
                }

                TextHighlightFragment.this.alphaHex = hexAlpha;
                if (TextHighlightFragment.this.host != null) {
                    String alpha = TextHighlightFragment.this.alphaHex;
                    EditPhotoActivity activity = (EditPhotoActivity) TextHighlightFragment.this.host;
                    if (!TextUtils.isEmpty(alpha)) {
                        String alphaValue = alpha.replace("null", "00");
                        // Masking with 0xffffff drops the old alpha, and %06X pads the rest to six
                        // uppercase digits. With highlightColor 0xFF3366CC and progress 128, the
                        // string parsed below is "#803366CC".
                        String rgb = String.format("%06X", Integer.valueOf(activity.highlightColor & 0xffffff));
                        // The alpha is also stored on the activity, and that stored copy is the
                        // one placed into the parsed colour.
                        activity.highlightAlpha = alphaValue;
                        // Highlight colour is #AARRGGBB: the chosen alpha before the current RGB
                        TextColorDelegate delegate = activity.highlightView.getDelegate();
                        delegate.color = Color.parseColor("#" + activity.highlightAlpha + rgb);
                        // It is called after the colour field is set so that the delegate applies
                        // the new value.
                        delegate.update();
                    }
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The radius runs 0..100 and is passed to the delegate unchanged. The start value of 0 is
        // set before the listener is attached, so it is not applied.
        this.radiusBar.setMax(100);
        this.radiusBar.setProgress(0);
        this.radiusBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (TextHighlightFragment.this.host != null) {
                    ((EditPhotoActivity) TextHighlightFragment.this.host).highlightView.getDelegate().setRadius(progress);
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        rootView.findViewById(R.id.btn_picker_color_highlight).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A new colour wheel dialog is built on each tap, with a title and confirm and
                // cancel buttons. Only confirm reaches colorListener, which hands the picked
                // colour to the host.
                ColorPickerDialogBuilder dialog = new ColorPickerDialogBuilder(TextHighlightFragment.this.getActivity());
                dialog.builder.setTitle("选取颜色");
                dialog.wheelType(1);
                dialog.colorPickerView.setDensity(12);
                ColorPickerClickListener colorListener = new ColorPickerClickListener() {
                    public void onClick(DialogInterface dialogInterface, int color, Integer[] allColors) {
                        if (TextHighlightFragment.this.host != null) {
                            ((EditPhotoActivity) TextHighlightFragment.this.host).setHighlightColor(color);
                        }

                    }
                };
                AlertDialog.Builder alertBuilder = dialog.builder;
                // The confirm handler is built from both the dialog builder and colorListener, and
                // colorListener is the part that applies the colour to the host.
                ColorPickerPositiveListener positiveListener = new ColorPickerPositiveListener(dialog, colorListener);
                alertBuilder.setPositiveButton("确定", positiveListener);
                // Cancel has an empty handler, so it only closes the dialog and leaves the
                // highlight as it was.
                alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                });
                dialog.build().show();
            }
        });
        return rootView;
    }

    /**
     * This is the ColorAdapter.ColorCallback method, reached because the adapter was given this
     * fragment. It takes the same route to setHighlightColor as the picker's confirm button.
     */
    @Override
    public void onColorSelected(int color) {
        if (this.host != null) {
            ((EditPhotoActivity) this.host).setHighlightColor(color);
        }

    }
}
