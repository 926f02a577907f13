package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceDiscoveryState;
import com.telmetia.tigershark.model.service.DeviceInfo;

/**
 * Listens to the update of the device the discoverer is connected to: reports a change to
 * discovery and, when the device is gone, forgets it so the next pass searches again.
 */
public final class ConnectedDeviceUpdate implements DeviceStateListener {
    public final DeviceDiscoverer discoverer;
    public final DeviceDiscoveryState.DiscoveryStateCallback callback;

    public ConnectedDeviceUpdate(DeviceDiscoverer discoverer, DeviceDiscoveryState.DiscoveryStateCallback callback) {
        this.discoverer = discoverer;
        this.callback = callback;
    }

    @Override
    public void onDeviceStateChanged(DeviceInfo deviceInfo, boolean connected) {
        if (!connected) {
            discoverer.setConnectedDevice(null);
        }
        callback.processDiscoveryStateEvent(deviceInfo, connected);
    }
}
