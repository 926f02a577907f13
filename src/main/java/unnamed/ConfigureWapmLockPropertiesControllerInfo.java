package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

/**
 * Registry entry for the "ITSConfigureWAPMLockPropertiesViewController" menu row: the WAPM lock configuration screen.
 */
public final class ConfigureWapmLockPropertiesControllerInfo implements ViewControllerRegistry.ControllerInfo {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_CONFIGURE_WAPM_LOCK;
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return DeviceConfigurationFragment.class;
    }
}
