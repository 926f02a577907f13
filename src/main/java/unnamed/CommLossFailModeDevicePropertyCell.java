package unnamed;

import com.telmetia.tigershark.R;

/**
 * PROP_COMM_FAIL_MODE: what the lock does when it loses its communication link.
 */
public final class CommLossFailModeDevicePropertyCell extends BatteryFailModeOptions {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_COMM_LOSS_FAIL_MODE;
    }

    @Override
    public String getPropertyName() {
        return "PROP_COMM_FAIL_MODE";
    }
}
