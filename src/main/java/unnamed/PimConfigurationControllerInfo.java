package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

/**
 * Registry entry for the "ITSPIMConfigurationViewController" menu row: the PIM configuration screen.
 */
public final class PimConfigurationControllerInfo implements ViewControllerRegistry.ControllerInfo {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_PIM_CONFIGURATION;
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return PimConfigurationFragment.class;
    }
}
