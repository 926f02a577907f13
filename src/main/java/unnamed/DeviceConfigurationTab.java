/*
 * Describes one registry tab by its title string resource and the fragment class,
 * PimConfigurationFragment, that shows it.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

/**
 * Lock Device Configuration Tab
 */

public final class DeviceConfigurationTab implements ViewControllerRegistry.ControllerInfo {

    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_DEVICE_CONFIGURATION;
    }

    @Override
    public Class<? extends Fragment> getFragmentClass() {
        return PimConfigurationFragment.class;
    }
}
