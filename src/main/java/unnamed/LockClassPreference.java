/*
 * Firmware update fragment whose only change is the lock class title string.
 */
package unnamed;

import com.telmetia.tigershark.R;

public class LockClassPreference
        extends FirmwareUpdateFragment {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_CHANGE_LOCK_CLASS;
    }
}
