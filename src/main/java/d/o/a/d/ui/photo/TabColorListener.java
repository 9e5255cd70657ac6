package d.o.a.d.ui.photo;

import android.graphics.PorterDuff;

import com.google.android.material.tabs.TabLayout;
import com.belnofen.android.storymaker.R;
import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

/**
 * This class provides tab icon color filter.
 */
public class TabColorListener implements TabLayout.c_2 {

  public final EditPhotoActivity activity;

  public TabColorListener(EditPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(TabLayout.f_2 tab) {
    int color = c.h.c.a.b(activity, R.color.black);
    // SRC_IN keeps the icon's shape and replaces its colors with black.
    tab.a_3.setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }

  @Override
  public void b(TabLayout.f_2 tab) {
    int color = c.h.c.a.b(activity, R.color.blue);
    // Same shape-preserving tint as above, using blue instead.
    tab.a_3.setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }

  @Override
  public void c(TabLayout.f_2 tab) {

  }

}
