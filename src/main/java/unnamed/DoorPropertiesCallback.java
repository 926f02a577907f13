/*
 * Each instance serves one door. It logs how many properties came back for that door and puts them
 * into the service's shared propertiesManager, so every door's results go into the same manager.
 */
package unnamed;

import com.telmetia.tigershark.model.service.nigel.NigelFetchPropertiesService;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

/**
 * Adds the properties read for one door of a PIM to the service's fetched properties.
 */
public final class DoorPropertiesCallback implements NigelFetchPropertiesService.PropertiesCallback {
    public final NigelFetchPropertiesService service;
    public final int door;

    public DoorPropertiesCallback(NigelFetchPropertiesService service, int door) {
        this.service = service;
        this.door = door;
    }

    @Override
    public void onPropertiesReady(DevicePropertiesManager propertiesManager) {
        Logger.debug("Door " + door + " properties: " + propertiesManager.propertiesCount());
        service.propertiesManager.put(propertiesManager);
    }
}
