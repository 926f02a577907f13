/*
 * Supplies the title resource and property name that a base property cell uses to show the APM
 * partner id.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_APM_PARTNER_ID.
 */
public final class APMPartnerIdDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_APM_PARTNER_ID;
    }

    @Override
    public String getPropertyName() {
        return "PROP_APM_PARTNER_ID";
    }
}
