package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

/**
 * Registry entry for the "ITSPIBPropertiesViewController" menu row: the PIB information screen.
 */
public final class PibPropertiesControllerInfo implements ViewControllerRegistry.ControllerInfo {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_PIB_INFORMATION;
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return PibPropertiesFragment.class;
    }
}
