package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.services.IUpdateFirmwareService;

/**
 * Reads a CO200's lock type and CO220 support into its properties, on the thread that runs it.
 */
public final class FetchCo200PropertiesTask implements Runnable {
    public final int kind;
    public final DeviceManagerStateBase state;

    public FetchCo200PropertiesTask(int kind, DeviceManagerStateBase state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public void run() {
        ((IUpdateFirmwareService) state.getService()).fetchPropertiesforCO200();
    }
}
