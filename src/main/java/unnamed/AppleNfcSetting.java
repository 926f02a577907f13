/*
 * Switch cell for the PROP_RDR_APPLE_NFC property, reported to the base cell as negated. Turning
 * it off also writes false to PROP_RDR_TRA_SECURITY. When bound, the switch is enabled only if the
 * smart-card feature is on. Non-PIM devices also need PROP_SUPPORT_APPLE_NFC_CREDENTIAL to parse
 * as true.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

public final class AppleNfcSetting extends SwitchPropertyCell {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_APPLE_NFC;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The security property is cleared before the change is passed to the base handler.
        // Turning the switch on leaves it untouched.
        if (!isChecked) {
            saveValue("PROP_RDR_TRA_SECURITY", Boolean.FALSE);
        }
        super.onCheckedChanged(button, isChecked);
    }

    @Override
    public final void onBindValue() {
        super.onBindValue();
        Switch switchView = (Switch) this.valueView;
        boolean enabled = false;
        // PIM devices skip the credential check; for them the smart-card feature alone decides.
        if (AbstractValueField.getDeviceInfo().isPIMDevice()) {
            enabled = AbstractValueField.isFeatureEnabled("PROP_RDR_SMART_CARD_ENABLED", false);
        } else {
            boolean isFeatureEnabled = AbstractValueField.isFeatureEnabled("PROP_RDR_SMART_CARD_ENABLED", false);
            boolean credentialSupported = false;
            if (isFeatureEnabled) {
                BoundedValue parsedValue = getParsedValue("PROP_SUPPORT_APPLE_NFC_CREDENTIAL");
                // A missing parsed value, or one holding null, leaves credentialSupported false,
                // so the switch stays disabled.
                if (parsedValue != null && parsedValue.getValue() != null) {
                    credentialSupported = parsedValue.getValue(Boolean.FALSE).booleanValue();
                }
                if (credentialSupported) {
                    enabled = true;
                }
            }
        }
        // Only interaction is affected; the checked state set by super.onBindValue stays as it is.
        switchView.setEnabled(enabled);
        ((Switch) this.valueView).setId(R.id.id_reader_apple_nfc);
    }

    @Override
    public final boolean isNegated() {
        return true;
    }

    @Override 
    public final String getKey() {
        return "PROP_RDR_APPLE_NFC";
    }
}
