/*
 * Click handler that opens or closes MatisseActivity's top album sheet. It reads the activity's
 * sheetState field as its record of the state rather than asking the behaviour. Expanding dims the
 * given view with translucent black, and collapsing removes that background. The activity's
 * topSheetBehavior and sheetState must be set before the first click.
 */
package app.gallery.ui;

import android.graphics.Color;
import android.view.View;

import com.belnofen.android.libs.matisse.TopSheet.TopSheetBehavior;
import com.belnofen.android.libs.matisse.ui.MatisseActivity;

public final class AlbumSheetToggle implements View.OnClickListener {
    public final MatisseActivity activity;
    public final View sheetView;

    public AlbumSheetToggle(MatisseActivity matisseActivity, View view) {
        this.activity = matisseActivity;
        this.sheetView = view;
    }

    /**
     * Switches between the collapsed and expanded sheet states; any other sheetState value leaves
     * everything as it is.
     */
    @Override
    public final void onClick(View view) {
        int state = activity.sheetState;
        if (state == TopSheetBehavior.STATE_COLLAPSED) {
            activity.topSheetBehavior.setState(TopSheetBehavior.STATE_EXPANDED);
            // sheetState has to stay in step with the value passed to setState, or the next tap
            // toggles the wrong way.
            activity.sheetState = TopSheetBehavior.STATE_EXPANDED;
            // An alpha of 0x40 out of 0xFF gives black at about 25% opacity over the content
            // below.
            sheetView.setBackgroundColor(Color.parseColor("#40000000"));
        } else if (state == TopSheetBehavior.STATE_EXPANDED) {
            activity.topSheetBehavior.setState(TopSheetBehavior.STATE_COLLAPSED);
            activity.sheetState = TopSheetBehavior.STATE_COLLAPSED;
            sheetView.setBackground(null);
        }
    }
}
