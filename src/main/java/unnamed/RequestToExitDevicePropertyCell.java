/*
 * A plain property row that gives BasePropertyCell only its title and the PROP_PIB_CONFIG_BYTE7
 * name.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_PIB_CONFIG_BYTE7.
 */
public final class RequestToExitDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_REQUEST_TO_EXIT;
    }

    @Override
    public String getPropertyName() {
        return "PROP_PIB_CONFIG_BYTE7";
    }
}
