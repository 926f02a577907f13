/*
 * Switch row for the trouble-output property that decides on each bind whether the switch can be
 * toggled.
 */
package unnamed;

import android.widget.Switch;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

public final class TroubleOutputPage extends SwitchPropertyCell {
    public final int getDisplayedValue() {
        // Maps readValue's boolean to 1 for true and 0 for false.
        return readValue() ? 1 : 0;
    }

    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_TROUBLE;
    }

    @Override
    public final String getKey() {
        return "PROP_WAPM_HILO_TROUBLE";
    }

    @Override
    public final void onBindValue() {
        super.onBindValue();
        Switch troubleOutputSwitch = (Switch) this.valueView;
        BoundedValue linkedPimInfo = getParsedValue("PROP_LINKED_PIM_INFO");
        // Linked PIM info of 2 disables the switch whatever the device; a null info or value falls
        // through to the device checks.
        if (linkedPimInfo != null && linkedPimInfo.getValue() != null && ((Integer) linkedPimInfo.getValue()).intValue() == 2) {
            troubleOutputSwitch.setEnabled(false);
        } else if (PimUtils.hasConfigureLockTitle(troubleOutputSwitch.getContext(), AbstractValueField.getDeviceInfo())) {
            troubleOutputSwitch.setEnabled(AbstractValueField.getDeviceInfo().isPIMDevice() && !AbstractValueField.getDeviceInfo().isPIM485Device());
        } else {
            // With the configure-lock title, only a PIM device that is not PIM485 is enabled;
            // without it, only a device that is both PIM and PIM485 is disabled.
            troubleOutputSwitch.setEnabled(!AbstractValueField.getDeviceInfo().isPIMDevice() || !AbstractValueField.getDeviceInfo().isPIM485Device());
        }
        ((Switch) this.valueView).setId(R.id.id_on_trouble_output_device);
    }
}
