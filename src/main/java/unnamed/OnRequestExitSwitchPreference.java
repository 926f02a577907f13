/*
 * Binds a switch cell for property PROP_WAPM_HILO_RTE and, after the parent binds, decides whether
 * the switch can be changed, based on a linked property and the device type.
 */
package unnamed;

import android.widget.Switch;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

public final class OnRequestExitSwitchPreference extends SwitchPropertyCell {
    @Override
    public final String getKey() {
        return "PROP_WAPM_HILO_RTE";
    }

    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_ON_REQUEST_TO_EXIT;
    }

    /**
     * The default index flips to 1 when the cell is negated.
     */
    public final int getDefaultValueIndex() {
        return isNegated() ? 1 : 0;
    }

    @Override
    public final void onBindValue() {
        super.onBindValue();

        Switch v = (Switch) this.valueView;
        BoundedValue boundedValue = getParsedValue("PROP_LINKED_PIM_INFO");
        // A linked value of 2 disables the switch. Otherwise, with the lock title present it is
        // enabled only for PIM devices that are not PIM485, and without it the switch is enabled
        // unless the device is both.
        if (boundedValue == null ||
                boundedValue.getValue() == null ||
                (int) boundedValue.getValue() != 2) {
            if (PimUtils.hasConfigureLockTitle(v.getContext(), AbstractValueField.getDeviceInfo())) {
                v.setEnabled(AbstractValueField.getDeviceInfo().isPIMDevice() &&
                        !AbstractValueField.getDeviceInfo().isPIM485Device());
            } else {
                v.setEnabled(!(AbstractValueField.getDeviceInfo().isPIMDevice() &&
                        AbstractValueField.getDeviceInfo().isPIM485Device()));
            }
        } else {
            v.setEnabled(false);
        }
        ((Switch) this.valueView).setId(R.id.id_on_request_exit_output);
    }
}
