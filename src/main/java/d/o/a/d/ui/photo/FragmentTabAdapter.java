/*
 * Pager adapter backed by two parallel lists, where the title at index i labels the fragment at
 * index i. addFragment appends to both lists, and getCount reads the fragment list.
 */
package d.o.a.d.ui.photo;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {

  public ArrayList<Fragment> fragments;
  public ArrayList<String> titles;

  public FragmentTabAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
    this.fragments = new ArrayList<>();
    // Only a capacity hint; more than five fragments can still be added.
    this.fragments.ensureCapacity(5);
    this.titles = new ArrayList<>();
  }

  /**
   * Does nothing, so pages that leave the pager are not detached.
   */
  @Override
  public void destroyItem(ViewGroup viewGroup, int position, Object object) {

  }

  @Override
  public int getCount() {
    return this.fragments.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Throws for a position outside the list, so positions must stay below getCount().
    return this.titles.get(position);
  }

  @Override
  public Fragment getItem(int position) {
    // The constructor sets the list, so the null branch is reached only if the public field is set
    // to null later.
    if (this.fragments != null) {
      return this.fragments.get(position);
    }
    return null;
  }

  /**
   * Appending to both lists together keeps titles aligned with fragments.
   */
  public void addFragment(String title, Fragment fragment) {
    this.fragments.add(fragment);
    this.titles.add(title);
  }
}
