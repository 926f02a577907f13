package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

/**
 * Registry entry for the "ITSChangeLockClassViewController" menu row: the lock class change, a firmware update variant.
 */
public final class ChangeLockClassControllerInfo implements ViewControllerRegistry.ControllerInfo {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_CHANGE_LOCK_CLASS;
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return LockClassPreference.class;
    }
}
