/*
 * Switch cell for PROP_RDR_PROX_CONFIG_AWID. It is enabled only when both the PROX_CONFIG_ENABLED
 * and PROX_CONFIG_WRITEABLE checks pass, each called with true as its second argument.
 */
package unnamed;

import android.widget.Switch;

import com.telmetia.tigershark.R;

public final class ProxAwidSetting extends SwitchPropertyCell {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_PROX_AWID;
    }

    @Override
    public final void onBindValue() {
        super.onBindValue();
        boolean isFeatureEnabled = AbstractValueField.isFeatureEnabled("PROX_CONFIG_ENABLED", true);
        // A non-writeable config disables the switch even when the config is enabled.
        if (!AbstractValueField.isFeatureEnabled("PROX_CONFIG_WRITEABLE", true)) {
            isFeatureEnabled = false;
        }
        ((Switch) this.valueView).setEnabled(isFeatureEnabled);
        ((Switch) this.valueView).setId(R.id.id_reader_prox_in_use_awid);
    }

    @Override 
    public final String getKey() {
        return "PROP_RDR_PROX_CONFIG_AWID";
    }
}
