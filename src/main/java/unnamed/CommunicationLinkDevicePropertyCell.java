/*
 * Supplies BasePropertyCell with this row's title resource and the device property name,
 * PROP_CONNECTIVITY_STATE, that the row is keyed by.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_CONNECTIVITY_STATE.
 */
public final class CommunicationLinkDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_COMMUNICATION_LINK;
    }

    @Override
    public String getPropertyName() {
        return "PROP_CONNECTIVITY_STATE";
    }
}
