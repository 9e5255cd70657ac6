/*
 * Keeps a reference to its child after each layout and shifts the child vertically: expanded puts
 * its top at 0, and any other state puts it one full height above. setState records the state and,
 * once a layout has captured the sheet, repositions it and notifies the callback. Before that
 * first layout it only records the state, which the first layout then applies.
 */
package com.belnofen.android.libs.matisse.TopSheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds a CoordinatorLayout child at the top: expanded (3) it shows whole, collapsed (4) it sits
 * just above the parent's top edge.
 */
public class TopSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;

    public int state = STATE_COLLAPSED;
    public Callback callback;
    private V sheet;

    public TopSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // The parent lays the child out normally first, then place shifts it from there; returning
        // true tells the parent not to lay it out again.
        parent.onLayoutChild(child, layoutDirection);
        sheet = child;
        place();
        return true;
    }

    public void setState(int state) {
        this.state = state;
        if (sheet != null) {
            place();
            if (callback != null) {
                callback.onStateChanged(sheet, state);
            }
        }
    }

    private void place() {
        // The offset is the target minus the current top. For example, collapsing a 300-high sheet
        // at top 0 moves it by -300, and expanding from -300 moves it by +300.
        sheet.offsetTopAndBottom((state == STATE_EXPANDED ? 0 : -sheet.getHeight()) - sheet.getTop());
    }

    public abstract static class Callback {
        public void onStateChanged(View sheet, int newState) {
        }
    }
}
