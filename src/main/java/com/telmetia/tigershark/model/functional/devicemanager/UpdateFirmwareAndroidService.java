/*
 * Bound Android service that exposes itself to in-process clients through a local Binder and runs
 * a firmware update by delegating to a supplied IUpdateFirmwareService, refusing calls made on the
 * main thread.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IUpdateFirmwareService;

import unnamed.ModelInfo;
import unnamed.PimUtils;

public class UpdateFirmwareAndroidService extends Service {
    public final RevealServiceBinder binder = new RevealServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder instance, and its getService returns this service; the
        // client's cast to RevealServiceBinder works only within the same process.
        return binder;
    }

    public void updateFirmware(IUpdateFirmwareService service,
                               boolean retainData,
                               ModelInfo firmwareInput,
                               IDeviceService.ServiceCompletionCallback completionCallback,
                               IDeviceService.ServiceProgressCallback progressCallback,
                               IDeviceService.ServiceEventHandler eventHandler) {
        // The guard comes before delegation, so a call from the main thread throws without
        // touching the firmware service.
        if (PimUtils.isOnMainThread()) {
            throw new IllegalStateException("This method should be called from background thread");
        }
        // The argument order differs from this method's own: firmwareInput comes first, then
        // retainData.
        service.updateFirmware(firmwareInput,
                retainData,
                completionCallback,
                progressCallback,
                eventHandler);
    }

    public class RevealServiceBinder extends Binder {
        public UpdateFirmwareAndroidService getService() {
            return UpdateFirmwareAndroidService.this;
        }
    }
}
