package app.gallery.ui;

import android.graphics.Color;
import android.view.View;

import com.belnofen.android.libs.matisse.ui.MatisseActivity;

public final class SelectionSheetToggle implements View.OnClickListener {
    public final MatisseActivity activity;
    public final View sheetView;

    public SelectionSheetToggle(MatisseActivity matisseActivity, View view) {
        this.activity = matisseActivity;
        this.sheetView = view;
    }

    /**
     * Switches between the two sheet states 4 and 3; any other sheetState value leaves everything
     * as it is.
     */
    @Override
    public final void onClick(View view) {
        MatisseActivity matisseActivity = this.activity;
        View sheet = this.sheetView;
        int i = matisseActivity.sheetState;
        if (i == 4) {
            matisseActivity.topSheetBehavior.setState(3);
            // sheetState has to stay in step with the value passed to C, or the next tap toggles
            // the wrong way.
            matisseActivity.sheetState = 3;
            sheet.setBackgroundColor(Color.parseColor("#40000000"));
        } else if (i == 3) {
            matisseActivity.topSheetBehavior.setState(4);
            matisseActivity.sheetState = 4;
            sheet.setBackground(null);
        }
    }
}
