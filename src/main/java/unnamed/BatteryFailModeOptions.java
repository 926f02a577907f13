/*
 * Supplies a radio-settings fragment with its three battery-fail choices. getLabelResIds and
 * getOptionValues each build their array on the first call and cache it in a public field, and the
 * two arrays line up by index, so label i goes with value i.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

public abstract class BatteryFailModeOptions extends BaseRadioSettingsFragment {
    public int[] commFailModeIds = null;

    public int[] battFailStringIds = null;

    /**
     * Always false, so only the three fixed options are offered.
     */
    public final boolean hasCustomOption() {
        return false;
    }

    @Override
    public final int[] getLabelResIds() {
        if (this.battFailStringIds == null) {
            this.battFailStringIds = new int[]{R.string.IDS_STRING_BATT_FAIL_AS_IS, R.string.IDS_STRING_BATT_FAIL_LCK_SECURE, R.string.IDS_STRING_BATT_FAIL_UNLCK_UNSECURE};
        }
        return this.battFailStringIds;
    }

    @Override
    public int[] getOptionValues() {
        if (this.commFailModeIds == null) {
            // Values are CommFailMode ordinals in label order, e.g. index 1 pairs the LCK_SECURE
            // label with COMM_FAIL_MODE_LOCK.
            this.commFailModeIds = new int[]{BoundedValue.CommFailMode.COMM_FAIL_MODE_DISABLE.ordinal(), BoundedValue.CommFailMode.COMM_FAIL_MODE_LOCK.ordinal(), BoundedValue.CommFailMode.COMM_FAIL_MODE_UNLOCK.ordinal()};
        }
        return this.commFailModeIds;
    }
}
