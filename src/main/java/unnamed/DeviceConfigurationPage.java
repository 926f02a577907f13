/*
 * Registry entry that pairs the device-configuration title string with
 * DeviceConfigurationFragment, the fragment class shown for it.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

public final class DeviceConfigurationPage implements ViewControllerRegistry.ControllerInfo {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_DEVICE_CONFIGURATION;
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return DeviceConfigurationFragment.class;
    }
}
