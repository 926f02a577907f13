/*
 * Device-manager state for demo mode. Its start, stop and door-access requests each return at once
 * after posting a task to the worker handler. The constructor casts the service to
 * IDemoModeService and keeps it in demoModeService, and throws UnsupportedOperationException when
 * the service lacks that interface.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import android.os.Handler;

import com.telmetia.tigershark.model.service.services.IDemoModeService;
import com.telmetia.tigershark.model.service.services.IDeviceService;

import unnamed.DemoModeDoorAccessTask;
import unnamed.Logger2;
import unnamed.StartDemoModeTask;
import unnamed.StopDemoModeTask;

public class DemoModeState extends DeviceManagerStateBase implements IDemoModeService {


    /**
     * Same object as getService(), held already cast for the posted tasks.
     */
    public final IDemoModeService demoModeService;

    public DemoModeState(Handler workHandler, Handler uiHandler, IDeviceService deviceService) {
        super(workHandler, uiHandler, deviceService);

        if (getService() instanceof IDemoModeService) {
            demoModeService = (IDemoModeService) getService();
        } else {
            throw new UnsupportedOperationException(String.format("Provide %s to use %s", "IDemoModeService", getClass().getSimpleName()));
        }

    }


    @Override
    public void startDemoMode(int onOffSet, IDemoModeService.DemoModeServiceCallback callback) {
        // onOffSet and callback pass straight to the task; this method does no checks on them.
        StartDemoModeTask startDemoModeTask = new StartDemoModeTask(this, onOffSet, callback);
        getWorkerHandler().post(startDemoModeTask);
    }

    @Override
    public void stopDemoMode(IDeviceService.ServiceCompletionCallback completion) {

        Logger2.log("Stopping demo mode");
        getWorkerHandler().post(new StopDemoModeTask(this, completion, 0));
    }

    @Override
    public void changeDemoModeDoorAccess(boolean open, IDeviceService.ServiceCompletionCallback completion) {
        getWorkerHandler().post(new DemoModeDoorAccessTask(this, open, completion));
    }

    /**
     * Unlike the other operation states in this package, it names its own class instead of
     * throwing.
     */
    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        return DemoModeState.class;
    }

}
