package com.telmetia.tigershark.model.service.services;

import android.os.Handler;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;

import unnamed.DeviceController2;

/**
 * Holds the device controller and the worker handler for a service. Both are fixed at
 * construction.
 */
public abstract class DeviceServiceBase implements IDeviceService {
    public final DeviceController2 deviceController;
    public final Handler workerHandler;

    public abstract Class<DeviceManagerStateBase> getStateClass();

    public DeviceServiceBase(DeviceController2 deviceController, Handler workerHandler) {
        this.deviceController = deviceController;
        this.workerHandler = workerHandler;
    }

    public DeviceController2 getDeviceController() {
        return deviceController;
    }

    public Handler getWorkerHandler() {
        return workerHandler;
    }

    /**
     * Event types passed to ServiceEventHandler.onEvent. For INFORMATION_WITH_CALLBACK, the
     * receiver is expected to invoke handledCallback after processing.
     */
    public enum ServiceEventType {
        /**.
         * Service error / warning event
         */
        ERROR_WARNING,
        /**.
         * Service warning event
         */
        WARNING,
        /**.
         * Service information event
         */
        INFORMATION,
        /**
         * Service information event; should cause onEventHandled callback after processing
         */
        INFORMATION_WITH_CALLBACK,
        /**
         * Service user confirmation required event
         */
        CONFIRMATION,
        /**
         * Service value selection event
         */
        VALUE_SELECTION,
        /**
         * Service problem / error event
         */
        ERROR_EVENT,
        CONFIRMATION_WARNING
    }
}
