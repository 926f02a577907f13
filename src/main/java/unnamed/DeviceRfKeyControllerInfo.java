package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

/**
 * Registry entry for the "ITSDeviceRFKeyViewController" menu row: the RF key send and erase screen.
 */
public final class DeviceRfKeyControllerInfo implements ViewControllerRegistry.ControllerInfo {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_RF_KEY_MANAGE;
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return RfKeyManageFragment.class;
    }
}
