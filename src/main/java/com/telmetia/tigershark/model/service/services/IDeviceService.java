package com.telmetia.tigershark.model.service.services;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.TSException;

/**
 * Common contract for device services: a name, a state class, and callbacks for events, progress
 * and completion.
 */
public interface IDeviceService {
    @FunctionalInterface
    interface ServiceEventHandlerCallback {
        /**
         * Called by the event receiver once it has handled an INFORMATION_WITH_CALLBACK event.
         */
        void onEventHandled(Object data);
    }

    @FunctionalInterface
    interface ServiceEventHandler {
        /**
         * Called when a service event occurs.
         * data value depends on event's type
         */
        void onEvent(DeviceServiceBase.ServiceEventType eventType,
                     String data, ServiceEventHandlerCallback handledCallback);
    }

    @FunctionalInterface
    interface ServiceCompletionCallback {
        /**
         * Called when service task finished
         */
        void onComplete(IDeviceService service, TSException exception);
    }

    @FunctionalInterface
    interface ServiceProgressCallback {
        /**
         * Called to notify about service progress.
         */
        void onProgress(String description, double progress);
    }

    String getServiceName();

    Class<? extends DeviceManagerStateBase> getStateClass();
}
