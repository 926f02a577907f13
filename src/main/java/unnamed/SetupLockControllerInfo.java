package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

/**
 * Registry entry for the "ITSSetupLockViewController" menu row: the screen that programs the lock with a door file.
 */
public final class SetupLockControllerInfo implements ViewControllerRegistry.ControllerInfo {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_SETUP_LOCK;
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return ProgramLockFragment.class;
    }
}
