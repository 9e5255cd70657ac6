/*
 * Shows the movie duration picker: a radio group whose checked option is forwarded as a fixed
 * number to MovieActivity.setDuration through durationListener. It also holds a seek bar with a
 * do-nothing change listener. The host must assign durationListener, and it must be a
 * MovieActivity, before the user picks; otherwise a try-again toast appears.
 */
package app.movie.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.listener.SimpleSeekChangeListener;
import app.startup.StartupUtil;

import com.belnofen.android.storymaker.R;
import com.belnofen.android.storymaker.screen.activities.MovieActivity;
import com.belnofen.android.storymaker.widget.IndicatorSeekBar;

public class MovieDurationFragment extends Fragment {

    public DurationListener durationListener;
    public IndicatorSeekBar seekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_movie_duration, container, false);
        RadioGroup durationRadio = view.findViewById(R.id.rdgDuration);
        seekBar = view.findViewById(R.id.sb_duration);
        // The anonymous subclass overrides nothing, so moving the seek bar changes no duration
        // here.
        seekBar.setOnSeekChangeListener(new SimpleSeekChangeListener() {
        });
        durationRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (durationListener != null) {

                    // The radio ids and the sent values differ: rd10 sends 1000, rd15 2000, rd20
                    // 3000, rd25 5000 and rd30 10000. Any other id sends nothing.
                    switch (checkedId) {
                        case R.id.rd10:
                            ((MovieActivity) durationListener).setDuration(1000);
                            break;
                        case R.id.rd15:
                            ((MovieActivity) durationListener).setDuration(2000);
                            break;
                        case R.id.rd20:
                            ((MovieActivity) durationListener).setDuration(3000);
                            break;
                        case R.id.rd25:
                            ((MovieActivity) durationListener).setDuration(5000);
                            break;
                        case R.id.rd30:
                            ((MovieActivity) durationListener).setDuration(10000);
                            break;
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // When StartupUtil reports ad code 5 enabled, the ad logo is made visible; otherwise it
        // keeps the layout's visibility.
        if (StartupUtil.isAdCodeEnabled(5)) {
            view.findViewById(R.id.adLogo).setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Marker type with no methods; the radio handler casts it to MovieActivity, so any other
     * implementation throws ClassCastException.
     */
    public interface DurationListener {
    }
}
