/*
 * A switch row that follows PROP_WAPM_RXT; it gives SwitchPropertyCell only its title and key.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_WAPM_RXT.
 */
public final class ReportREXForHostToUnlockDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_REPORT_REX_FOR_HOST_TO_UNLOCK;
    }

    @Override
    public String getKey() {
        return "PROP_WAPM_RXT";
    }
}
