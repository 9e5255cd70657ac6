/*
 * Tab listener that recolors tab icons: blue when selected and black when unselected.
 */
package d.o.a.d.ui.photo;

import android.graphics.PorterDuff;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.belnofen.android.storymaker.R;
import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

/**
 * This class provides tab icon color filter.
 */
public class TabColorListener implements TabLayout.OnTabSelectedListener {

  public final EditPhotoActivity activity;

  public TabColorListener(EditPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    int color = ContextCompat.getColor(activity, R.color.black);
    // Each tab needs an icon, since a null icon throws here; SRC_IN keeps the icon's shape and
    // replaces its color.
    tab.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // Reselecting is ignored, so the icon keeps the blue color set here.
    int color = ContextCompat.getColor(activity, R.color.blue);
    tab.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

}
