/*
 * Describes one tab for the view controller registry: its title is the PIB configuration string
 * resource and its content is a PimConfigurationFragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

/**
 * The type Pib configuration tab.
 */
public final class PibConfigurationTab implements ViewControllerRegistry.ControllerInfo {

    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PIB_CONFIGURATION;
    }

    @Override
    public Class<? extends Fragment> getFragmentClass() {
        return PimConfigurationFragment.class;
    }
}
