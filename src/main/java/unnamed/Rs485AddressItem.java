/*
 * Settings item for the RS-485 address stored under PROP_PIM_RSD_ADDR, defaulting to 0. Its picker
 * model is an Rs485AddressRange seeded with the current value. Its display shows the number and
 * enables the view according to whether the device is a PIM485 device.
 */
package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.DeviceInfo;

public final class Rs485AddressItem extends SettingsItem {


    @Override
    public void updateDisplay(Integer num) {
        ((TextView) this.valueView).setText(num.toString());
        // When no device info is available, the view's enabled state is left as it was.
        DeviceInfo deviceInfo = AbstractValueField.getDeviceInfo();
        if (deviceInfo != null) {
            ((TextView) this.valueView).setEnabled(deviceInfo.isPIM485Device());
        }
        // Only an enabled view gets the primary text colour; a disabled one keeps whatever colour
        // it already had.
        if (((TextView) this.valueView).isEnabled()) {
            ((TextView) this.valueView).setTextColor(PimUtils.getPrimaryTextColor(((TextView) this.valueView).getContext()));
        }
    }


    @Override
    public PickValueDialogFragment.ValueDataAdapter createDataAdapter() {
        IntPropertyModel model = new Rs485AddressRange();
        // A new model is built on each call, holding the current value and the same key that
        // getKey returns.
        model.setValue(getCurrentValue());
        model.key = "PROP_PIM_RSD_ADDR";
        return model;
    }


    @Override
    public Integer getDefaultValue() {
        return 0;
    }

    @Override
    public String getKey() {
        return "PROP_PIM_RSD_ADDR";
    }


    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_RF_ADDRESS;
    }


    @Override
    public void onBindValue() {
        ((TextView) this.valueView).setId(R.id.id_pim_rs485_address);
        super.onBindValue();
    }
}
