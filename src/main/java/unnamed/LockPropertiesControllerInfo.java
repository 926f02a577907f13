package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

/**
 * Registry entry for the "ITSLockPropertiesViewController" menu row: the lock properties screen.
 */
public final class LockPropertiesControllerInfo implements ViewControllerRegistry.ControllerInfo {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_LOCK_PROPERTIES;
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return LockPropertiesFragment.class;
    }
}
