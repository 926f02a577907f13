package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceDiscoveryState;
import com.telmetia.tigershark.model.service.DeviceInfo;

/**
 * Listens to the update of a probed controller: when its device is found, the controller becomes
 * the discoverer's connected device, and the change is reported to discovery.
 */
public final class DiscoveredDeviceUpdate implements DeviceStateListener {
    public final DeviceDiscoverer discoverer;
    public final DeviceController2 device;
    public final DeviceDiscoveryState.DiscoveryStateCallback callback;

    public DiscoveredDeviceUpdate(DeviceDiscoverer discoverer, DeviceController2 device,
                                  DeviceDiscoveryState.DiscoveryStateCallback callback) {
        this.discoverer = discoverer;
        this.device = device;
        this.callback = callback;
    }

    @Override
    public void onDeviceStateChanged(DeviceInfo deviceInfo, boolean connected) {
        if (connected) {
            discoverer.setConnectedDevice(device);
        }
        callback.processDiscoveryStateEvent(deviceInfo, connected);
    }
}
