package d.o.a.d.ui.photo;

import android.view.ViewGroup;

import c.m.b.c0;
import c.m.b.h0;
import c.m.b.m;

import java.util.ArrayList;

public class FragmentTabAdapter extends h0 {

  /**
   * fragments and titles are parallel lists; addFragment keeps them the same length.
   */
  public ArrayList<m> fragments;
  public ArrayList<String> titles;

  public FragmentTabAdapter(c0 fragmentManager) {
    super(fragmentManager);
    this.fragments = new ArrayList<>();
    this.fragments.ensureCapacity(5);
    this.titles = new ArrayList<>();
  }

  @Override
  public void a(ViewGroup viewGroup, int position, Object object) {

  }

  @Override
  public int c() {
    return this.fragments.size();
  }

  @Override
  public CharSequence d(int position) {
    // Throws for a position outside the list, so positions must stay below c().
    return this.titles.get(position);
  }

  @Override
  public m i(int position) {
    // Guards against fragments being set to null through the public field.
    if (this.fragments != null) {
      return this.fragments.get(position);
    }
    return null;
  }

  public void addFragment(String title, m fragment) {
    this.fragments.add(fragment);
    this.titles.add(title);
  }
}
