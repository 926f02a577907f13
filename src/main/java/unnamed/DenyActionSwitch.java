/*
 * Switch cell bound to the property PROP_WAPM_CM_DENYACT, not negated, with the DENYACT title.
 * After the base binding it enables the switch only on PIM485 devices and gives it a fixed view
 * id.
 */
package unnamed;

import android.widget.Switch;

import com.telmetia.tigershark.R;

public final class DenyActionSwitch extends SwitchPropertyCell {
    @Override
    public final String getKey() {
        return "PROP_WAPM_CM_DENYACT";
    }

    @Override
    public final boolean isNegated() {
        return false;
    }

    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_DENYACT;
    }

    @Override
    public final void onBindValue() {
        // The base binding runs first, so the enabled state and id below are applied after it.
        super.onBindValue();
        ((Switch) this.valueView).setEnabled(AbstractValueField.getDeviceInfo().isPIM485Device());
        ((Switch) this.valueView).setId(R.id.id_pim485_card_removal);
    }
}
