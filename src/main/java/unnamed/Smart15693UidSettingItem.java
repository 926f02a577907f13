/*
 * Switch setting bound to the PROP_RDR_SMART_15693_UID key, with its value not negated.
 */
package unnamed;

import android.widget.Switch;

import com.telmetia.tigershark.R;

public class Smart15693UidSettingItem extends SwitchPropertyCell {

    @Override
    public final boolean isNegated() {
        return false;
    }

    @Override
    public final String getKey() {
        return "PROP_RDR_SMART_15693_UID";
    }

    @Override
    public final int getTitleResId() {
            return R.string.IDS_STRING_SMART_15693_UID_CSN;
    }

    @Override
    public final void onBindValue() {
        // After the base binding, the switch is enabled only when isFeatureEnabled reports
        // PROP_RDR_SMART_CARD_ENABLED as on (false by default), and it gets a fixed view id.
        super.onBindValue();
        ((Switch) valueView).setEnabled(
                AbstractValueField.isFeatureEnabled("PROP_RDR_SMART_CARD_ENABLED", false));
        ((Switch) valueView).setId(R.id.id_reader_smart_in_use_15693_uid);
    }
}
