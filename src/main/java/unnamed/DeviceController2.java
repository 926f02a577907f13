package unnamed;

import com.telmetia.tigershark.model.service.DeviceInfo;

/**
 * A controller for one kind of lock behind the cable. Discovery asks it to update the device, and
 * the device services are built from it.
 */
public interface DeviceController2 {
    DeviceInfo getDeviceInfo();

    String getDiscoveryType();

    void disconnectDevice();

    /**
     * Checks whether the lock is still there (or finds it) and tells the listener when the
     * connected state changed.
     */
    void updateDevice(DeviceStateListener listener);
}
