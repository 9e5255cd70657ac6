/*
 * Recolors TabLayout tab icons as selection moves, reading both colors from MovieActivity's
 * resources.
 */
package app.ui.handlers;

import com.google.android.material.tabs.TabLayout;
import com.belnofen.android.storymaker.R;
import com.belnofen.android.storymaker.screen.activities.MovieActivity;

/**
 * Tints the tab icon black when unselected and blue when selected; a reselect leaves it unchanged.
 */
public class TabColorListener implements TabLayout.OnTabSelectedListener {

    public final MovieActivity activity;

    public TabColorListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // getIcon() is dereferenced directly, so every tab this listens to needs an icon set.
        tab.getIcon().setTint(activity.getResources().getColor(R.color.black));

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Both tints change the icon drawable itself, so the color stays until the next selection
        // change.
        tab.getIcon().setTint(activity.getResources().getColor(R.color.blue));

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
