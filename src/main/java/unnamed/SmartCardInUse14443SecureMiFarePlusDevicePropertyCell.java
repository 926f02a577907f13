/*
 * Binds one switch row to a device property by giving the base class its fixed title text and
 * property key; neither depends on state.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_RDR_SMART_14443_SECURE_MIFARE_PLUS.
 */
public final class SmartCardInUse14443SecureMiFarePlusDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_SMART_CARD_IN_USE14443_SECURE_MI_FARE_PLUS;
    }

    @Override
    public String getKey() {
        return "PROP_RDR_SMART_14443_SECURE_MIFARE_PLUS";
    }
}
