/*
 * Supplies only a title resource and the property name; all other behaviour is inherited from
 * BasePropertyCell.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_PARTNER_ID.
 */
public final class PartnerIdDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_PARTNER_ID;
    }

    @Override
    public String getPropertyName() {
        return "PROP_PARTNER_ID";
    }
}
