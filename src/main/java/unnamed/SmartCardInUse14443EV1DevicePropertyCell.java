/*
 * Binds one switch row to a device property by giving the base class its title text and property
 * key.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_RDR_SMART_14443_EV1.
 */
public final class SmartCardInUse14443EV1DevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_SMART_CARD_IN_USE14443_EV1;
    }

    @Override
    public String getKey() {
        return "PROP_RDR_SMART_14443_EV1";
    }
}
