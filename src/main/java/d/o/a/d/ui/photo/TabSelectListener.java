package d.o.a.d.ui.photo;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.belnofen.android.storymaker.R;
import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

/**
 * This class provides tab selection customization.
 */
public class TabSelectListener implements TabLayout.c_2 {

  public final EditPhotoActivity activity;

  public TabSelectListener(EditPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(TabLayout.f_2 tab) {
    tab.a_3.setTint(activity.getResources().getColor(R.color.black));
  }

  @Override
  public void b(TabLayout.f_2 tab) {
    Drawable icon = tab.a_3;
    icon.setTint(this.activity.getResources().getColor(R.color.blue));

    // Index 0 shows the primary panel; any other index shows the secondary one.
    activity.selectedTab = tab.d;

    if (activity.selectedTab == 0) {
      // Each branch hides one panel and shows the other, so exactly one panel is visible.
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
  public void c(TabLayout.f_2 tab) {

  }

}
