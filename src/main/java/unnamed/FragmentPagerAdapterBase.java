/*
 * Declares the contract for a fragment-backed pager adapter: page count and titles, fragment
 * attach and detach, and update bracketing, with a DataSetObservable for notifying registered
 * observers.
 */
package unnamed;

import android.database.DataSetObservable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class FragmentPagerAdapterBase {
    public final DataSetObservable observable = new DataSetObservable();
    public abstract void attachFragment(Fragment fragment);
    public abstract void detachFragment(Fragment fragment);
    public abstract int getCount();
    public abstract void startUpdate(ViewGroup parent);
    public abstract void finishUpdate();
    public abstract CharSequence getPageTitle(int position);

}
