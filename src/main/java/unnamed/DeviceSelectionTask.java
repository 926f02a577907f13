/*
 * Applies a device selection change on the DeviceManager that the forwarder wraps. It updates the
 * manager's current discovery and the device's selected door, publishes the device info app-wide,
 * then notifies the manager's discovery callback if one is set.
 */
package unnamed;

import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceDiscoveryForwarder;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.service.DeviceInfo;

public final class DeviceSelectionTask implements Runnable {
    public final DeviceInfo info;
    public final DeviceDiscoveryForwarder manager;
    public final boolean selected;

    public DeviceSelectionTask(DeviceDiscoveryForwarder listener, DeviceInfo info, boolean selected) {
        this.manager = listener;
        this.info = info;
        this.selected = selected;
    }

    @Override
    public final void run() {
        DeviceManager controller = this.manager.manager;

        // If this device's controller is already current, deselecting clears it and selecting
        // keeps it. For any other device, the controller becomes current whether selected is true
        // or false.
        if (controller.currentDiscovery == this.info.getDeviceController())
            controller.currentDiscovery = this.selected ? this.info.getDeviceController() : null;
        else
            controller.currentDiscovery = this.info.getDeviceController();

        // A selected device uses its IWAPM low address as the door; a deselected one gets −1.
        this.info.setSelectedDoor(this.selected ? this.info.getIWAPMLowAddress() : -1);

        DeviceInfo deviceInfo = this.info;
        Tigershark tigershark = AppHolder.getInstance().getTigershark();
        Logger2.log("setDeviceInfo: %s", deviceInfo);
        // The app-wide device info is replaced even on deselection.
        tigershark.deviceInfo = deviceInfo;

        if (controller.discoveryCallback != null)
            controller.discoveryCallback.processDiscoveryEvent(this.info, this.selected);
    }
}
