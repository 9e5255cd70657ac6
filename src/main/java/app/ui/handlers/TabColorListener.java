package app.ui.handlers;

import com.google.android.material.tabs.TabLayout;
import com.belnofen.android.storymaker.R;
import com.belnofen.android.storymaker.screen.activities.MovieActivity;

/**
 * Sets the tint of tab.a_3 to black in a and blue in b. c leaves it unchanged.
 */
public class TabColorListener implements TabLayout.c_2 {

    public final MovieActivity activity;

    public TabColorListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.f_2 tab) {
        tab.a_3.setTint(activity.getResources().getColor(R.color.black));

    }

    @Override
    public void b(TabLayout.f_2 tab) {
        tab.a_3.setTint(activity.getResources().getColor(R.color.blue));

    }

    @Override
    public void c(TabLayout.f_2 tab) {

    }
}
