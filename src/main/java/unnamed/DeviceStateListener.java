package unnamed;

import com.telmetia.tigershark.model.service.DeviceInfo;

/**
 * Told by a device controller's updateDevice when its lock was found (connected) or lost.
 */
public interface DeviceStateListener {
    void onDeviceStateChanged(DeviceInfo deviceInfo, boolean connected);
}
