/*
 * Inflates the tuning panel and wires four seek bars that all follow one pattern. Each progress
 * change writes progress minus 50 to the bar's label, passes that value with the bar's tune
 * constant to applyTune on the listener, and moves the bar's info bubble. Touch start and stop
 * show and hide the bubble. The listener is read on every change, so it can be set or replaced
 * after onCreateView has run.
 */
package app.telbevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belnofen.android.storymaker.R;
import com.belnofen.android.storymaker.view.DynamicSeekBarView;
import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

/**
 * Panel of four tuning bars: brightness, contrast, hue and saturation. Each label shows its bar's
 * progress minus 50, and each bar's info bubble follows the thumb only while it is being dragged.
 */
public class TuneFragment extends Fragment {

    public TextView brightnessLabel;
    public DynamicSeekBarView brightnessBar;
    public TextView contrastLabel;
    public DynamicSeekBarView contrastBar;
    public TextView hueLabel;
    public DynamicSeekBarView hueBar;
    public TextView saturationLabel;
    public DynamicSeekBarView saturationBar;
    /**
     * May be null, and every callback checks for that before using it. When it is set, it must be
     * an EditPhotoActivity, because the callbacks cast it to one; any other implementation throws
     * ClassCastException on the first move.
     */
    public TuneListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.frm_image_tune, container, false);

        // Fields are filled here before any listener is attached, since the listeners read the
        // fields rather than their own arguments.
        brightnessBar = rootView.findViewById(R.id.sb_brightness);
        contrastBar = rootView.findViewById(R.id.sb_contrast);
        hueBar = rootView.findViewById(R.id.sb_hue);
        saturationBar = rootView.findViewById(R.id.sb_saturation);

        brightnessLabel = rootView.findViewById(R.id.tv_brightness);
        contrastLabel = rootView.findViewById(R.id.tv_contrast);
        hueLabel = rootView.findViewById(R.id.tv_hue);
        saturationLabel = rootView.findViewById(R.id.tv_saturation);

        brightnessBar.setSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The fromUser flag b is never checked, so progress set from code reaches applyTune
            // and the label just as a drag does.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The bar is centred on 50, so the shown value runs from -50 to +50
                int delta = progress - 50;
                brightnessLabel.setText(String.valueOf(delta));
                // The listener is checked on every change: setting or clearing it later takes
                // effect from the next move, and with no listener only the label and bubble
                // update.
                if (listener != null) {
                    ((EditPhotoActivity)listener).applyTune(EditPhotoActivity.TUNE_BRIGHTNESS, delta);
                }
                // The bubble is positioned by the raw progress, not by the centred value shown in
                // the label.
                brightnessBar.setInfoPosition(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Shown on touch and hidden on release, so the bubble is visible only during a
                // drag.
                brightnessBar.showInfo();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                brightnessBar.hideInfo();
            }
        });

        // Same pattern as brightness, but with TUNE_CONTRAST. Each bar reports only its own
        // channel, so one move changes one adjustment.
        contrastBar.setSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Label is centred like brightness, e.g. progress 80 shows 30 and progress 0 shows
                // -50.
                contrastLabel.setText(String.valueOf(progress - 50));
                if (listener != null) {
                    ((EditPhotoActivity)listener).applyTune(EditPhotoActivity.TUNE_CONTRAST, progress - 50);
                }
                // The bubble gets the raw progress, for example 80, while the label and applyTune
                // get 30.
                contrastBar.setInfoPosition(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                contrastBar.showInfo();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                contrastBar.hideInfo();
            }
        });

        // Hue uses the same offset: progress 50 shows 0 and sends 0 with TUNE_HUE.
        hueBar.setSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                hueLabel.setText(String.valueOf(progress - 50));
                // The same unchecked cast as the other bars, reached only when a listener is set.
                if (listener != null) {
                    ((EditPhotoActivity)listener).applyTune(EditPhotoActivity.TUNE_HUE, progress - 50);
                }
                hueBar.setInfoPosition(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                hueBar.showInfo();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                hueBar.hideInfo();
            }
        });

        // Saturation uses the same offset: for example, progress 20 shows -30 and sends -30 with
        // TUNE_SATURATION.
        saturationBar.setSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                saturationLabel.setText(String.valueOf(progress - 50));
                if (listener != null) {
                    ((EditPhotoActivity)listener).applyTune(EditPhotoActivity.TUNE_SATURATION, progress - 50);
                }
                saturationBar.setInfoPosition(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                saturationBar.showInfo();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                saturationBar.hideInfo();
            }
        });

        // Nothing here sets an initial progress or label text; labels change only when the first
        // progress change arrives.
        return rootView;
    }

    /**
     * Declares no methods, so callers reach the activity through a cast instead.
     */
    public interface TuneListener {

    }

}
