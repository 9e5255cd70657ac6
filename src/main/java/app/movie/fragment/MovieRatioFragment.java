/*
 * Shows aspect-ratio buttons and forwards each tap to MovieActivity.setAspectRatio through
 * ratioListener. It then tints the tapped icon blue and the rest black. selectedRatioId remembers
 * the chosen button's view id, so a second tap on it clears the choice and sends ratio 0.
 */
package app.movie.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ui.TintHelper;

import com.belnofen.android.storymaker.R;
import com.belnofen.android.storymaker.screen.activities.MovieActivity;

public class MovieRatioFragment extends Fragment implements View.OnClickListener {

    /**
     * Each icon is the same view as the clickable button with that id, so tinting the field
     * recolors the button itself.
     */
    public ImageView icon916, icon43, icon34, icon169, squareIcon, icon45;

    public RatioListener ratioListener;

    /**
     * View id of the selected ratio button, or 0 when none is selected, which is also the starting
     * value.
     */
    public int selectedRatioId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_movie_ratio, container, false);
        view.findViewById(R.id.btn_square).setOnClickListener(this);
        view.findViewById(R.id.btn34).setOnClickListener(this);
        view.findViewById(R.id.btn43).setOnClickListener(this);
        view.findViewById(R.id.btn169).setOnClickListener(this);
        view.findViewById(R.id.btn916).setOnClickListener(this);
        squareIcon = view.findViewById(R.id.btn_square);
        icon34 = view.findViewById(R.id.btn34);
        icon43 = view.findViewById(R.id.btn43);
        icon169 = view.findViewById(R.id.btn169);
        icon916 = view.findViewById(R.id.btn916);
        icon45 = view.findViewById(R.id.btn_45);
        icon45.setOnClickListener(this);
        // Square starts black like every unselected icon, so the screen opens with nothing
        // highlighted.
        TintHelper.setTint(this, R.color.black, squareIcon);
        return view;
    }

    @Override
    public void onClick(View v) {

        // Without a listener nothing is sent or tinted; the user only sees a try-again toast.
        if (ratioListener != null) {
            int id = v.getId();

            // Each button id maps to a fixed int, which is all the activity receives: btn_square
            // 11, btn34 34, btn43 43, btn169 169, btn916 916 and btn_45 45.
            switch (id) {
                case R.id.btn_square:
                    ((MovieActivity) ratioListener).setAspectRatio(11);
                    break;
                case R.id.btn34:
                    ((MovieActivity) ratioListener).setAspectRatio(34);
                    break;
                case R.id.btn43:
                    ((MovieActivity) ratioListener).setAspectRatio(43);
                    break;
                case R.id.btn169:
                    ((MovieActivity) ratioListener).setAspectRatio(169);
                    break;
                case R.id.btn916:
                    ((MovieActivity) ratioListener).setAspectRatio(916);
                    break;
                case R.id.btn_45:
                    ((MovieActivity) ratioListener).setAspectRatio(45);
                    break;
            }
            // Runs after the ratio is sent, so a repeat tap first sends that ratio again and then
            // sends 0 from setSelectedIcon.
            setSelectedIcon(v.getId());
        } else {
            Toast.makeText(getActivity(), getString(R.string.try_again), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets all six icons to black, tints the one for id blue, then toggles selectedRatioId.
     * Example: tapping btn34 with selectedRatioId 0 turns icon34 blue and stores btn34's id.
     * Tapping btn34 again paints it blue, then black, sets selectedRatioId back to 0 and sends
     * ratio 0.
     */
    private void setSelectedIcon(int id) {

        TintHelper.setTint(this, R.color.black, squareIcon);
        TintHelper.setTint(this, R.color.black, icon34);
        TintHelper.setTint(this, R.color.black, icon43);
        TintHelper.setTint(this, R.color.black, icon169);
        TintHelper.setTint(this, R.color.black, icon916);
        TintHelper.setTint(this, R.color.black, icon45);
        switch (id) {
            case R.id.btn_square:
                TintHelper.setTint(this, R.color.blue, squareIcon);
                break;
            case R.id.btn34:
                TintHelper.setTint(this, R.color.blue, icon34);
                break;
            case R.id.btn43:
                TintHelper.setTint(this, R.color.blue, icon43);
                break;
            case R.id.btn169:
                TintHelper.setTint(this, R.color.blue, icon169);
                break;
            case R.id.btn916:
                TintHelper.setTint(this, R.color.blue, icon916);
                break;
            case R.id.btn_45:
                TintHelper.setTint(this, R.color.blue, icon45);
                break;
        }
        // Tapping the selected ratio again clears the selection
        if (selectedRatioId == id) {
            // With the selection back at 0, the next tap on any button, this one included, counts
            // as a new choice.
            selectedRatioId = 0;
            switch (id) {
                case R.id.btn_square:
                    TintHelper.setTint(this, R.color.black, squareIcon);
                    break;
                case R.id.btn34:
                    TintHelper.setTint(this, R.color.black, icon34);
                    break;
                case R.id.btn43:
                    TintHelper.setTint(this, R.color.black, icon43);
                    break;
                case R.id.btn169:
                    TintHelper.setTint(this, R.color.black, icon169);
                    break;
                case R.id.btn916:
                    TintHelper.setTint(this, R.color.black, icon916);
                    break;
                case R.id.btn_45:
                    TintHelper.setTint(this, R.color.black, icon45);
                    break;
            }

            ((MovieActivity) ratioListener).setAspectRatio(0);
        } else {
            // A different id replaces the old selection, whose icon was already set back to black
            // above.
            selectedRatioId = id;
        }
    }

    /**
     * Marker type with no methods; onClick casts the listener to MovieActivity, so any other
     * implementation throws ClassCastException.
     */
    public interface RatioListener {
    }
}
