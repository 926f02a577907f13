package unnamed;

import com.telmetia.tigershark.model.service.nigel.NigelFetchPropertiesService;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * Adds the properties of a requested WAPM door to the service's fetched properties, which the
 * fetch then reports through its completion callback.
 */
public final class WapmFetchCallback implements NigelFetchPropertiesService.PropertiesCallback {
    public final NigelFetchPropertiesService service;

    public WapmFetchCallback(NigelFetchPropertiesService service, IDeviceService.ServiceCompletionCallback callback) {
        this.service = service;
    }

    @Override
    public void onPropertiesReady(DevicePropertiesManager propertiesManager) {
        service.propertiesManager.put(propertiesManager);
    }
}
