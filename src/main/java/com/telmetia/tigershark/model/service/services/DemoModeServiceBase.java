/*
 * Runs a polling demo loop against a device. startDemoMode authenticates, waits 300 ms, fetches
 * properties, runs the first cycle on the calling thread and then reports onDemoModeStarted. Each
 * cycle checks for a card swipe, then for a door status change, and reposts itself on handler
 * after 200 ms. stopDemoMode only sets demoStopped, which the next cycle checks before doing any
 * work.
 */
package com.telmetia.tigershark.model.service.services;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.TSException;

import unnamed.AppHolder;
import unnamed.Logger2;

public abstract class DemoModeServiceBase implements IDemoModeService {
    protected DemoModeServiceCallback callback;

    protected int currentDoor;
    protected boolean isAccessGranted;

    public int cycleCount;

    public  boolean demoStopped;

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the constructing
     * thread; every cycle after the first runs there.
     */
    public final Handler handler = new Handler();

    /**
     * A single shared instance, so removeCallbacks can cancel a pending cycle.
     */
    private final Runnable cycleRunnable = this::runDemoModeCycle;

    public DemoModeServiceBase() {
    }

    public abstract CardData initCardData();

    public abstract boolean isDoorStatusChanged() throws TSException;

    public abstract void accessDoor() throws TSException;

    public abstract boolean isCardSwiped(CardData cardData) throws TSException;

    public abstract DevicePropertiesManager fetchProperties() throws TSException;

    public abstract void authenticateDevice() throws TSException;

    public void runDemoModeCycle() {
        if (demoStopped) {
            return;
        }
        // cycleCount is never reset, so it keeps counting across restarts.
        Logger2.debug("Demo mode cycle - %d", cycleCount++);
        CardData mCardData = null;
        mCardData = initCardData();
        try {
            //Check Card Swipe First
            boolean isCardSwiped = isCardSwiped(mCardData);

            if (isCardSwiped) {
                callback.onCardSwiped(null, mCardData);
                accessDoor();
            }
        } catch (TSException e) {
            // An error from accessDoor also lands here, after onCardSwiped has already reported
            // the card. The status check still runs.
            Logger2.error("Error in isCardSwiped");
            callback.onCardSwiped(e, null);
        }

        //Check Status Update
        try {
            boolean isDoorStatusChanged = isDoorStatusChanged();
            if (isDoorStatusChanged) {
                DevicePropertiesManager devicePropertiesManager = fetchProperties();
                if (devicePropertiesManager != null) {
                    callback.onStatusChanged(null, devicePropertiesManager);
                }
            }
            // schedule the next cycle
            handler.postDelayed(cycleRunnable, 200);
        } catch (TSException e) {
            // A status error skips the repost, which ends the loop until startDemoMode runs again.
            callback.onStatusChanged(e, null);
        }
    }

    @Override
    public void startDemoMode(int currentDoor, DemoModeServiceCallback callback) {
        Context context = AppHolder.getInstance().getTigershark().getApplicationContext();
        this.currentDoor = currentDoor;
        this.callback = callback;
        // Any pending cycle is cleared before demoStopped is reset, so a restart does not leave
        // two loops running.
        handler.removeCallbacks(cycleRunnable);
        demoStopped = false;
        DevicePropertiesManager devicePropertiesManager = null;
        TSException error = null;

        try {
            authenticateDevice();
            SystemClock.sleep(300);
            devicePropertiesManager = fetchProperties();

            // Callbacks from this first cycle can arrive before onDemoModeStarted.
            runDemoModeCycle();
        } catch (TSException e) {
            Logger2.debug("startDemoMode %s", e);
            // Both mappings keep the original code but replace the message with a localized
            // string.
            if (e.getCode() == TSException.ErrorCode.DEVICE_IS_NOT_IN_PROGRAM_MODE) {
                error = TSException.errorWithDescription(context.getString(R.string.error_device_not_linked_to_lock), e.getCode());
            } else {
                error = TSException.errorWithDescription(context.getString(R.string.error_phone_not_authenticated), e.getCode());
            }
        }

        callback.onDemoModeStarted(error, devicePropertiesManager);
    }

    @Override
    public void stopDemoMode(ServiceCompletionCallback callback) {
        // A cycle that is already posted still runs once, but it returns immediately.
        demoStopped = true;

        if (callback != null) {
            callback.onComplete(this, null);
        }
    }

    @Override
    public void changeDemoModeDoorAccess(boolean isAccessGranted, ServiceCompletionCallback callback) {
        // Only the flag is stored here, and completion is reported at once with no error.
        this.isAccessGranted = isAccessGranted;

        if(callback != null) {
            callback.onComplete(this, null);
        }
    }
}
