package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

/**
 * Registry entry for the "ITSFirmwareUpdateViewController" menu row: the firmware update screen.
 */
public final class FirmwareUpdateControllerInfo implements ViewControllerRegistry.ControllerInfo {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_FIRMWARE_UPDATE;
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return FirmwareUpdateFragment.class;
    }
}
