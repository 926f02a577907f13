package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

/**
 * Registry entry for the "ITSSelectDoorDevicePropertyCell" menu row: the configuration screen of the selected door.
 */
public final class SelectDoorDevicePropertyControllerInfo implements ViewControllerRegistry.ControllerInfo {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_DOOR_CONFIGURATION;
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return DoorConfigurationFragment.class;
    }
}
