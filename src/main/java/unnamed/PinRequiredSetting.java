/*
 * Switch cell for the pin-required property: after the base binding, the switch is enabled or
 * disabled from the connected device's PIN_REQUIRED_ENABLED feature and given a fixed view id.
 */
package unnamed;

import android.widget.Switch;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.DeviceInfo;

public final class PinRequiredSetting extends SwitchPropertyCell {
    @Override
    public final String getKey() {
        return "PROP_PIN_REQUIRED_FEEDBACK";
    }

    @Override
    public final boolean isNegated() {
        return false;
    }

    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_PIN_REQUIRED;
    }

    @Override
    public final void onBindValue() {
        super.onBindValue();
        DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
        // Without device info or that feature, the switch keeps whatever enabled state the base
        // binding left.
        if (deviceInfo != null) {
            FeatureValue feature = deviceInfo.featureForKey("PIN_REQUIRED_ENABLED");
            if (feature != null) {
                ((Switch) this.valueView).setEnabled(feature.isEnabled());
            }
        }
        ((Switch) this.valueView).setId(R.id.id_pin_required);
    }
}
