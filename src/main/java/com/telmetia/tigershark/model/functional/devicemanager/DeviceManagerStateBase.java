/*
 * Base for device-manager states. It holds the handlers and service a state works with, plus a
 * flag that says whether the state is current. DeviceManager.changeState sets the flag through
 * didBecomeCurrent and clears it through willResignCurrent, and subclasses read it through
 * isStateCurrent.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import android.os.Handler;

import com.telmetia.tigershark.model.service.services.IDeviceService;

abstract public class DeviceManagerStateBase {
    public final Handler workerHandler;
    public final Handler mainHandler;
    public Handler extraHandler;
    public final IDeviceService service;
    public boolean stateCurrent;

    public DeviceManagerStateBase(Handler workerHandler, Handler mainHandler, IDeviceService service) {
        stateCurrent = false;
        this.workerHandler = workerHandler;
        this.mainHandler = mainHandler;
        this.service = service;
    }

    /**
     * The arguments are worker, miscellaneous, main, then service; the three-argument form leaves
     * extraHandler null.
     */
    public DeviceManagerStateBase(Handler workerHandler, Handler miscellaneousHandler, Handler mainHandler, IDeviceService service) {
        stateCurrent = false;
        this.workerHandler = workerHandler;
        this.mainHandler = mainHandler;
        this.extraHandler = miscellaneousHandler;
        this.service = service;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public Handler getExtraHandler() {
        return extraHandler;
    }


    public void didBecomeCurrent() {
        stateCurrent = true;
    }


    public void onStateDone() {
        // 5 is WorkerThreadHandler.MSG_START_DISCOVERY, so when this is DeviceManager's worker
        // handler, finishing a state restarts discovery.
        workerHandler.sendEmptyMessage(5);
    }

    public IDeviceService getService() {
        return service;
    }

    public String getServiceName() {
        // Requires a non-null service, so it cannot be used on a state built without one.
        return service.getServiceName();
    }

    public Handler getWorkerHandler() {
        return workerHandler;
    }

    public boolean isStateCurrent() {
        return stateCurrent;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    public void willResignCurrent() {
        stateCurrent = false;
    }
}
