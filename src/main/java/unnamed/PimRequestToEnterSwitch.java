/*
 * Switch cell for PROP_HILO_ENTER_REQUEST that reports its boolean as 1 or 0. On binding, it sets
 * its enabled state from the PROP_LINKED_PIM_INFO property and the device type.
 */
package unnamed;

import android.widget.Switch;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

public final class PimRequestToEnterSwitch extends SwitchPropertyCell {
    @Override
    public final String getKey() {
        return "PROP_HILO_ENTER_REQUEST";
    }

    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_REQUEST_TO_ENTER;
    }

    public final int getCheckedValue() {
        return readValue() ? 1 : 0;
    }

    @Override
    public final void onBindValue() {
        super.onBindValue();
        BoundedValue linkedPimInfo = getParsedValue("PROP_LINKED_PIM_INFO");
        // A linked PIM info value of 2 disables the switch
        if (linkedPimInfo == null || linkedPimInfo.getValue() == null || ((Integer) linkedPimInfo.getValue()).intValue() != 2) {
            ((Switch) this.valueView).setEnabled(!AbstractValueField.getDeviceInfo().isPIMDevice() || !AbstractValueField.getDeviceInfo().isPIM485Device());
            ((Switch) this.valueView).setId(R.id.id_on_request_to_enter_output);
        } else {
            ((Switch) this.valueView).setEnabled(false);
        }
    }
}
