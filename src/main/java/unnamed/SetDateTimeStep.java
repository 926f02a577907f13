/*
 * Controller entry that pairs the set-date-time title resource with UpdateTimeFragment as the
 * fragment to show.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

public final class SetDateTimeStep implements ViewControllerRegistry.ControllerInfo {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_SET_DATE_TIME;
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return UpdateTimeFragment.class;
    }
}
