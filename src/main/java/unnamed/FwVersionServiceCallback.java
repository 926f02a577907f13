/*
 * Waits for a device-manager state service to be created. It then asks the device's serial command
 * sender to read the firmware version and report it to the stored callback.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceCallback;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.serial.SerialDeviceController;
import com.telmetia.tigershark.model.service.serial.SerialDeviceInfo;

public final class FwVersionServiceCallback implements DeviceManager.ServiceCreatedCallback {
    public final DeviceCallback callback;
    public final DeviceInfo deviceInfo;

    public FwVersionServiceCallback(DeviceInfo deviceInfo, FirmwareVersionCallback firmwareVersionCallback) {
        this.deviceInfo = deviceInfo;
        this.callback = firmwareVersionCallback;
    }

    @Override // com.telmetia.tigershark.model.functional.devicemanager.DeviceManager.ServiceCreatedCallback
    public final void onStateServiceCreated(DeviceManagerStateBase deviceManagerStateBase) {
        ((SerialDeviceController) ((SerialDeviceInfo) this.deviceInfo).getDeviceController()).getCommandSender().performGetFwVersionOperation(this.callback);
    }

    @Override // com.telmetia.tigershark.model.functional.devicemanager.DeviceManager.ServiceCreatedCallback
    public final void onStateServiceCreationError(String str) {
    }
}
