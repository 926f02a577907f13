package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

/**
 * Registry entry for the "ITSWAPMDevicePropertiesViewController" menu row: the device information screen of a WAPM lock.
 */
public final class WapmDevicePropertiesControllerInfo implements ViewControllerRegistry.ControllerInfo {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_WAPM_DEVICE_PROPERTIES;
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return ScreenFragment.class;
    }
}
