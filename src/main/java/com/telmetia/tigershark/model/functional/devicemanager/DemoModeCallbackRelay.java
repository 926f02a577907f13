/*
 * Relays demo-mode service callbacks to a caller's callback on the main handler of a
 * DemoModeState, so the caller's code runs on that handler's thread rather than on the thread that
 * raised the event. Card swipes are forwarded by an inline Runnable. Start and status events are
 * handed to DemoModeStartTask and DemoModeStatusTask together with this relay.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.CardData;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.IDemoModeService;

import unnamed.DemoModeStartTask;
import unnamed.DemoModeStatusTask;
import unnamed.Logger2;

public final class DemoModeCallbackRelay implements IDemoModeService.DemoModeServiceCallback {


    public final DemoModeState state;
    public final IDemoModeService.DemoModeServiceCallback callback;

    public DemoModeCallbackRelay(DemoModeState state, IDemoModeService.DemoModeServiceCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    final public void onCardSwiped(TSException cardSwipeException, CardData cardData) {
        state.getMainHandler().post(new Runnable() {
            @Override
            final public void run() {
                // A swipe error is only logged here; the exception and the card data are still
                // forwarded together, so the callback has to check the exception itself.
                if (cardSwipeException != null) {
                    Logger2.warn("Demo Mode: Card swiped with error - %s", cardSwipeException.getMessage());
                }
                callback.onCardSwiped(cardSwipeException, cardData);
            }
        });
    }

    @Override
    final public void onDemoModeStarted(TSException startException, DevicePropertiesManager propertiesManager) {
        state.getMainHandler().post(new DemoModeStartTask(this, startException, callback, propertiesManager));
    }

    @Override
    final public void onStatusChanged(TSException statusChangeException, DevicePropertiesManager propertiesManager) {
        state.getMainHandler().post(new DemoModeStatusTask(this, statusChangeException, callback, propertiesManager));
    }
}
