/*
 * Builds the spacing panel, whose two seek bars write directly to the host activity's textView:
 * one sets letter spacing and the other line height. Both listeners ignore changes while host is
 * null and otherwise cast host to EditPhotoActivity.
 */
package app.textstyle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.editor.host.Bindable;
import com.belnofen.android.storymaker.R;
import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

public class TextSpacingFragment extends Fragment {
    public SeekBar letterSpacingBar;
    public SeekBar lineHeightBar;
    public Bindable host;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frm_text_spacing, container, false);
        this.letterSpacingBar = rootView.findViewById(R.id.sbLetterSpacing);
        this.lineHeightBar = rootView.findViewById(R.id.sbLineHeight);
        this.letterSpacingBar.setMax(90);
        this.letterSpacingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (TextSpacingFragment.this.host != null) {
                    // It scales progress 0..90 to 0..4.5 in steps of 0.05, so 30 gives 1.5.
                    float realProgress = (float)progress * 0.5F / 10.0F;
                    ((EditPhotoActivity) host).textView.setLetterSpacing(realProgress);
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.lineHeightBar.setMax(250);
        this.lineHeightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (TextSpacingFragment.this.host != null) {
                    EditPhotoActivity activity = (EditPhotoActivity) host;
                    TextView editText = activity.textView;
                    // Dividing by 160 turns progress from dp into pixels: at 480 dpi, progress 50
                    // is 150 px. If the font's line spacing is 60 px, the added spacing is 90, and
                    // with multiplier 1.0 each line ends up about 150 px tall. Progress below the
                    // font's own height gives a negative amount that pulls lines together.
                    int screenDPI = activity.getResources().getDisplayMetrics().densityDpi;
                    // Target line height in pixels minus the font's own line height
                    int lineSpacing = (int) ((float)screenDPI / 160.0F * (float)progress) - editText.getPaint().getFontMetricsInt(null);
                    editText.setLineSpacing(lineSpacing, 1.0F);
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return rootView;
    }
}
