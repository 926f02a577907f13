package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceDiscoveryState;

/**
 * One way of finding devices, run by DeviceDiscoveryState on the worker thread each discovery pass.
 */
public interface DiscoveryStarter {
    void getDiscoveryType();

    void runDiscovery(DeviceDiscoveryState.DiscoveryStateCallback callback);

    void disconnectAll();
}
