package com.telmetia.tigershark.model.service.services;

import com.telmetia.tigershark.model.service.TSException;

/**
 * Starts, stops and changes door access for demo mode.
 */
public interface IDemoModeService extends IDeviceService {
    void startDemoMode(int currentDoor, DemoModeServiceCallback callback);

    void stopDemoMode(IDeviceService.ServiceCompletionCallback callback);

    void changeDemoModeDoorAccess(boolean isAccessGranted, IDeviceService.ServiceCompletionCallback callback);

    /**
     * The card and status callbacks may run before onDemoModeStarted and repeat for each poll.
     */
    interface DemoModeServiceCallback {
        /**
         * Demo mode started callback;
         * exception is null when started successfully
         */
        void onDemoModeStarted(TSException exception, DevicePropertiesManager propertiesManager);

        /**
         * Demo mode card swiped callback; called with the card data
         * when a card is swiped, or with the exception when an error occurred
         */
        void onCardSwiped(TSException exception, CardData cardData);

        /**
         * Demo mode status changed callback called periodically with device properties change;
         * propertiesChanged is null when error occurred
         */
        void onStatusChanged(TSException exception, DevicePropertiesManager propertiesChanged);
    }
}
