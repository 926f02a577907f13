/*
 * A base DeviceController2 holding the current DeviceInfo and a fixed discovery type string.
 * disconnectDevice goes through setDeviceInfo(null), so a subclass overriding setDeviceInfo also
 * sees disconnects, and every change, clearing included, is logged.
 */
package unnamed;

import com.telmetia.tigershark.model.service.DeviceInfo;

public abstract class RelishCableDiscoveryBase
implements DeviceController2 {
    public DeviceInfo deviceInfo;
    public final String discoveryType;

    public RelishCableDiscoveryBase(CableConnectionListener cableConnectionListener) {
        this.discoveryType = "ITSDiscoveryTypeRelishCable";
    }

    @Override
    public void disconnectDevice() {
        this.setDeviceInfo(null);
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    @Override
    public String getDiscoveryType() {
        return this.discoveryType;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        Logger2.log("setDeviceInfo: %s", deviceInfo);
        this.deviceInfo = deviceInfo;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }
}
