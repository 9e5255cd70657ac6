/*
 * Builds the text formatting panel and passes each control's change straight to the host editing
 * activity. The controls are three alignment buttons, bold, italic and all-caps toggles, and seek
 * bars for text size and highlight padding. Every handler does nothing while host is null and
 * otherwise casts host to EditPhotoActivity, so the object assigned to host must be that activity.
 * The fragment keeps no formatting state apart from what its views hold, and the bold and italic
 * handlers read each other's toggle to form a combined style.
 */
package app.textstyle;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import app.editor.host.Identifiable;
import com.belnofen.android.storymaker.R;
import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;
import com.belnofen.android.textonphoto.widget.ToggleImageButton;

/**
 * It implements OnClickListener so that the single onClick below serves all three alignment
 * buttons, which it tells apart by view id.
 */
public class TextFormatFragment extends Fragment implements View.OnClickListener {
    /**
     * It is set from outside after creation. It is typed as Identifiable but cast to
     * EditPhotoActivity wherever it is used, and while it is null every control here has no
     * effect.
     */
    public Identifiable host;
    public ImageView alignLeftBtn;
    public ImageView alignCenterBtn;
    public ImageView alignRightBtn;
    public ToggleImageButton boldToggle;
    public ToggleImageButton italicToggle;
    public ToggleImageButton allCapsToggle;
    public SeekBar textSizeSeekBar;
    public SeekBar paddingSeekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frm_text_format, container, false);

        alignLeftBtn = rootView.findViewById(R.id.btn_align_left);
        alignCenterBtn = rootView.findViewById(R.id.btn_align_center);
        alignRightBtn = rootView.findViewById(R.id.btn_align_right);

        alignLeftBtn.setOnClickListener(this);
        alignRightBtn.setOnClickListener(this);
        alignCenterBtn.setOnClickListener(this);

        boldToggle = rootView.findViewById(R.id.btn_bold);
        italicToggle = rootView.findViewById(R.id.btn_italic);
        allCapsToggle = rootView.findViewById(R.id.btn_all_caps);

        textSizeSeekBar = rootView.findViewById(R.id.seebar_text_size);
        // The starting value of 15 is set before the listener is attached, so it only places the
        // thumb and is not sent to the text.
        textSizeSeekBar.setMax(60);
        textSizeSeekBar.setProgress(15);
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Progress 0..60 goes to setTextSize unchanged, so dragging to 24 requests size
                // 24. The fromUser flag b is ignored, so setProgress calls made later by code also
                // resize the text.
                if (host != null) {
                    ((EditPhotoActivity)host).textView.setTextSize(progress);
                    Log.d("TEXTTTTT","onTextSize "+progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        paddingSeekBar = rootView.findViewById(R.id.sbPadding);
        paddingSeekBar.setMax(100);
        // Padding runs 0..100 and is applied equally to all four sides of highlightView, so 12
        // gives 12 on each edge. The start value of 5 is set before the listener exists and so is
        // not applied.
        paddingSeekBar.setProgress(5);
        paddingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (host != null) {
                    ((EditPhotoActivity)host).highlightView.setPadding(progress,progress,progress,progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Style codes: 1 bold and italic, 2 bold only, 3 italic only, 4 neither
        boldToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // It reads the italic toggle's current state so the code it sends always covers
                // both styles. For example, turning bold on while italic is on sends 1, and
                // turning bold off again sends 3.
                if (host == null) return;

                boolean italic = italicToggle.isChecked();
                if (b) {
                    if (italic) {
                        ((EditPhotoActivity)host).setTextStyle(1);
                    } else {
                        ((EditPhotoActivity)host).setTextStyle(2);
                    }
                } else {
                    if (italic) {
                        ((EditPhotoActivity)host).setTextStyle(3);
                    } else {
                        ((EditPhotoActivity)host).setTextStyle(4);
                    }
                }
            }
        });

        italicToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (host == null) return;

                // It mirrors the bold handler by pairing the new italic state b with the bold
                // toggle's current state. Turning italic on with bold off sends 3, and turning
                // italic off with bold on sends 2.
                boolean bold = boldToggle.isChecked();
                if (b) {
                    if (bold) {
                        ((EditPhotoActivity)host).setTextStyle(1);
                    } else {
                        if (boldToggle.isChecked()) return;
                        ((EditPhotoActivity)host).setTextStyle(3);
                    }
                } else {
                    if (bold) {
                        ((EditPhotoActivity)host).setTextStyle(2);
                    } else {
                        if (boldToggle.isChecked()) return;
                        ((EditPhotoActivity)host).setTextStyle(4);
                    }
                }
            }
        });

        allCapsToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (host == null) return;

                // All caps is independent of the bold and italic pair and uses its own codes on
                // the same setTextStyle call: 5 when checked and 6 when cleared.
                if (b) {
                    ((EditPhotoActivity)host).setTextStyle(5);
                } else {
                    ((EditPhotoActivity)host).setTextStyle(6);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Returning here also skips the tinting below, so without a host the buttons keep their
        // old colours.
        if (host == null) return;

        // The alignment codes are 1 for left, 2 for center and 3 for right. The chosen button is
        // tinted blue and the other two black, so exactly one shows as selected, and any other id
        // changes nothing.
        switch (view.getId()) {
            case R.id.btn_align_left:
                ((EditPhotoActivity)host).setTextAlign(1);
                alignCenterBtn.setColorFilter(getResources().getColor(R.color.black));
                alignLeftBtn.setColorFilter(getResources().getColor(R.color.blue));
                alignRightBtn.setColorFilter(getResources().getColor(R.color.black));
                break;
            case R.id.btn_align_center:
                ((EditPhotoActivity)host).setTextAlign(2);
                alignCenterBtn.setColorFilter(getResources().getColor(R.color.blue));
                alignLeftBtn.setColorFilter(getResources().getColor(R.color.black));
                alignRightBtn.setColorFilter(getResources().getColor(R.color.black));
                break;
            case R.id.btn_align_right:
                ((EditPhotoActivity)host).setTextAlign(3);
                alignCenterBtn.setColorFilter(getResources().getColor(R.color.black));
                alignLeftBtn.setColorFilter(getResources().getColor(R.color.black));
                alignRightBtn.setColorFilter(getResources().getColor(R.color.blue));
                break;
        }
    }
}
