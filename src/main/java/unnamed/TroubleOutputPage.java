package unnamed;

import android.widget.Switch;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;

/**
 * Switch for the trouble output property.
 */
public final class TroubleOutputPage extends SwitchPropertyController {
    @Override
    public final int getDisplayedValue() {
        return getStoredValue();
    }

    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_TROUBLE;
    }

    @Override
    public final String getPropertyKey() {
        return "PROP_WAPM_HILO_TROUBLE";
    }

    @Override
    public final void updateView() {
        super.updateView();
        Switch troubleOutputSwitch = (Switch) this.valueView;
        BoundedValue linkedPimInfo = getProperty("PROP_LINKED_PIM_INFO");
        // A linked PIM info value of 2 disables the switch whatever the device is.
        if (linkedPimInfo != null && linkedPimInfo.getValue() != null && ((Integer) linkedPimInfo.getValue()).intValue() == 2) {
            troubleOutputSwitch.setEnabled(false);
        } else if (PimUtils.hasConfigureLockTitle(troubleOutputSwitch.getContext(), AppSettings.getDevice())) {
            troubleOutputSwitch.setEnabled(AppSettings.getDevice().isPIMDevice() && !AppSettings.getDevice().isPIM485Device());
        } else {
            troubleOutputSwitch.setEnabled(!AppSettings.getDevice().isPIMDevice() || !AppSettings.getDevice().isPIM485Device());
        }
        ((Switch) this.valueView).setId(R.id.id_on_trouble_output_device);
    }
}
