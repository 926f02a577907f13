package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter {
  /**
   * fragments and titles are parallel lists. addFragment keeps them the same length, so index i in
   * both describes one tab.
   */
  public final ArrayList<Fragment> fragments;
  public final ArrayList<String> titles;

  public TabPagerAdapter(FragmentManager fm) {
    super(fm, 0);
    fragments = new ArrayList<>();
    titles = new ArrayList<>();
  }

  @Override
  public final Fragment getItem(int position) {
    return fragments.get(position); // Return the fragment for the specified position
  }

  @Override
  public final CharSequence getPageTitle(int position) {
    return titles.get(position); // Return the title for the specified position
  }

  @Override
  public final int getCount() {
    return fragments.size(); // Return the total number of fragments
  }

  /**
   * Fragment and title must be added together, or the lists fall out of step.
   */
  public final void addFragment(Fragment fragment, String title) {
    fragments.add(fragment); // Add a new fragment
    titles.add(title); // Add the title for the new fragment
  }

  public final void d(Fragment fragment) {

  }
}
