package unnamed;

import com.telmetia.tigershark.R;

/**
 * The bootloader version of the lock's main board.
 */
public class MainBootloaderVersionDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_BOOTLOADER_VERSION;
    }

    @Override
    public String getPropertyName() {
        return "PROP_MAIN_BL_VERSION";
    }
}
