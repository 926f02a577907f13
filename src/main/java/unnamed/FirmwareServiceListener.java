/*
 * Called back by the device manager once it has tried to make a service. A service of the update
 * type is kept on the shared FirmwareUpdateManager, and the file listing starts only when
 * listFiles was set. A wrong state type and a creation error take the same path: the reason is
 * logged and callback gets two empty lists. That way the caller hears back even when no service
 * exists.
 */
package unnamed;

import android.content.Context;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.services.IUpdateFirmwareService;

import java.util.ArrayList;

/**
 * Keeps the firmware update service the device manager made and, when asked to, lists the
 * firmware packages through it. Without a service the list comes back empty.
 */
public final class FirmwareServiceListener implements DeviceManager.ServiceCreatedCallback {
    public final FirmwareUpdateManager manager;
    public final boolean listFiles;
    public final IUpdateFirmwareService.FirmwareFileInfoRetrievalCallback callback;
    public final Context context;

    public FirmwareServiceListener(FirmwareUpdateManager manager, boolean listFiles,
                                   IUpdateFirmwareService.FirmwareFileInfoRetrievalCallback callback, Context context) {
        this.manager = manager;
        this.listFiles = listFiles;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onStateServiceCreated(DeviceManagerStateBase state) {
        // A null state also fails instanceof and is reported as an error naming the app's package.
        if (!(state instanceof IUpdateFirmwareService)) {
            onStateServiceCreationError("No firmware update service for " + context.getPackageName());
            return;
        }
        manager.firmwareService = (IUpdateFirmwareService) state;
        if (listFiles) {
            // The listing goes through the stored service, and its result arrives in callback.
            manager.firmwareService.getFirmwareFileInfo(null, callback);
        }
    }

    @Override
    public void onStateServiceCreationError(String error) {
        Logger2.error("FW UPD: %s", error);
        callback.onFirmwareFileRetrieved(new ArrayList<>(), new ArrayList<>());
    }
}
