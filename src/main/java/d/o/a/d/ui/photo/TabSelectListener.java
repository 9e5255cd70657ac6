/*
 * Tab listener that tints icons blue or black and records the selected tab. Tab 0 shows the
 * primary panel, and any other tab shows the secondary panel.
 */
package d.o.a.d.ui.photo;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.belnofen.android.storymaker.R;
import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

/**
 * This class provides tab selection customization.
 */
public class TabSelectListener implements TabLayout.OnTabSelectedListener {

  public final EditPhotoActivity activity;

  public TabSelectListener(EditPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    // Each tab must have an icon, or this throws.
    tab.getIcon().setTint(activity.getResources().getColor(R.color.black));
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    Drawable icon = tab.getIcon();
    icon.setTint(this.activity.getResources().getColor(R.color.blue));

    // Stored before the panel switch, so the activity sees the new tab index.
    activity.selectedTab = tab.getPosition();

    // Only index 0 maps to the primary panel; indexes 1, 2 and up all show the secondary panel.
    if (activity.selectedTab == 0) {
      activity.secondaryPanel.setVisibility(View.GONE);
      activity.primaryPanel.setVisibility(View.VISIBLE);
      return;
    } else {
      activity.secondaryPanel.setVisibility(View.VISIBLE);
      activity.primaryPanel.setVisibility(View.GONE);
      return;
    }
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

}
