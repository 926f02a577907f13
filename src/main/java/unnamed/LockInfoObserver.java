package unnamed;

import androidx.lifecycle.Observer;

import com.telmetia.tigershark.model.service.DeviceInfo;

/**
 * Refreshes the home screen's battery panel each time the connected lock's information changes.
 * Only NIGEL locks report battery levels.
 */
public final class LockInfoObserver implements Observer<Object> {
    public final DeviceSettingsFragment2 fragment;
    public final DeviceInfo deviceInfo;

    public LockInfoObserver(DeviceSettingsFragment2 fragment, DeviceInfo deviceInfo) {
        this.fragment = fragment;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final void onChanged(Object lockInfo) {
        if (fragment.isAdded() && deviceInfo.isNigel()) {
            fragment.readBatteryLevels(deviceInfo);
        }
    }
}
