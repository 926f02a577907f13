/*
 * Runs link mode for one PIM485/WAPM door over Nigel commands. startPIM485LinkMode authenticates,
 * switches the door into link mode, exits programming mode and schedules a deferred action on a
 * Handler. It then reports through the supplied callback. isDoorLinking polls whether link mode is
 * still on, isDoorLinked checks the WAPM type and RF communication status, and stopPIM485LinkMode
 * aborts. currentDoor and linkModeCallback are set by the start call and read by the other
 * methods, so start must run first.
 */
package com.telmetia.tigershark.model.service.nigel;

import android.os.Handler;
import android.os.SystemClock;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.devicemanager.LinkModeState;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.commands.NigelCommandResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetWAPMStartPollingResponse;
import com.telmetia.tigershark.model.service.services.ILinkModeService;

import unnamed.DeferredActionRunnable;
import unnamed.DeviceController2;
import unnamed.Logger;

/**
 * An Implementation of the {@link ILinkModeService} to support WAPM and PIM485
 * devices using Nigel.
 */
public class NigelLinkModeService implements ILinkModeService {


    public final NigelCommandSender commandSender;
    public final NigelDeviceInfo deviceInfo;
    public final Handler handler;

    /**
     * The door that the polling, linked-check and abort commands act on; it is set by
     * startPIM485LinkMode or setCurrentDoor.
     */
    public int currentDoor;
    public LinkModeServiceCallback linkModeCallback;
    public boolean linkModeActive;
    /**
     * Created on the first authenticateDevice call and reused after that.
     */
    public NigelAuthenticateManager authenticateManager;

    /**
     * Constructor.
     *
     * @param deviceController Nigel device controller object
     */
    public NigelLinkModeService(DeviceController2 deviceController) {
        this.commandSender = (NigelCommandSender) ((NigelDeviceController) deviceController).getCommandSender();
        this.deviceInfo = ((NigelDeviceController) deviceController).getDeviceInfo();
        // A Handler built with no Looper argument binds to the constructing thread's Looper, so
        // the service must be built on a thread that has one.
        handler = new Handler();
    }

    public final void exitProgrammingMode() {
        NigelDeviceInfo nigelDeviceInfo = deviceInfo;
        try {
            commandSender.exitProgrammingMode(nigelDeviceInfo.getDeviceTarget(),
                    nigelDeviceInfo.getAddress());
        } catch (TSException ex) {
            // The failure is only logged, so the link-mode sequence carries on after it.
            Logger.error("Exception on Nigel exit programming mode: %s", ex);
        }
    }

    public void authenticateDevice() throws TSException {
        if (authenticateManager == null) {
            authenticateManager = new NigelAuthenticateManager();
        }
        NigelDeviceInfo nigelDeviceInfo = deviceInfo;
        authenticateManager.authenticateDevice(nigelDeviceInfo.getDeviceTarget(), nigelDeviceInfo.getAddress(), commandSender);
    }

    public void setCurrentDoor(int door) {
        currentDoor = door;
    }

    @Override
    public String getServiceName() {
        return "LINK_MODE_SERVICE";
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        return LinkModeState.class;
    }

    @Override
    public synchronized void startPIM485LinkMode(int door, LinkModeServiceCallback callback) {
        // Stored before any command is sent, so stopPIM485LinkMode can still abort this door and
        // notify this callback if a later step fails.
        currentDoor = door;
        linkModeCallback = callback;

        TSException exception = null;
        try {
            authenticateDevice();

            setCurrentDoor(currentDoor);
            commandSender.setPIMLinkMode(currentDoor);

            exitProgrammingMode();
            invokeDemoModeCycle();
        } catch (TSException ex) {
            Logger.debug("startPim485LinkMode %s", ex);
            // Any TSException in the sequence is reported as DEVICE_IS_NOT_IN_PROGRAM_MODE; the
            // original error is only logged.
            exception = TSException.errorWithDescription(TSException.ErrorCode.DEVICE_IS_NOT_IN_PROGRAM_MODE);
        }
        // The callback is called on both success and failure, with a null exception on success.
        callback.onLinkingStarted(exception);
    }

    @Override
    public void stopPIM485LinkMode() {
        try {
            commandSender.abortPIMLinkMode(currentDoor);
            exitProgrammingMode();
            // Uses the callback from the last startPIM485LinkMode, so it requires that start has
            // been called.
            linkModeCallback.onLinkingStopped(null);
        } catch (TSException ex) {
            Logger.error("Error stopping PIM 485 link mode " + ex.getMessage());
            linkModeCallback.onLinkingStopped(ex);
        }
    }

    public synchronized boolean isDoorLinking() {
        NigelGetWAPMStartPollingResponse startPollingResponse = null;
        boolean linkModeEnabled = true;
        try {
            startPollingResponse = commandSender.getNigelWapmStartPolling(currentDoor);
        } catch (TSException ex) {
            Logger.error("Error during isDoorLinking, %s", ex.getMessage());
            // A failed poll counts as still linking, so a caller polling this keeps waiting
            // instead of treating linking as finished.
            return true;
        }
        if (startPollingResponse != null && startPollingResponse.isLinkModeEnabled()) {
            Logger.debug("Link mode enabled");
        } else {
            Logger.debug("Link mode disabled (completed)");
            // A null response counts the same as link mode being disabled.
            linkModeEnabled = false;
        }
        return linkModeEnabled;
    }

    @Override
    public boolean isDoorLinked() {
        boolean linked = false;
        final NigelDeviceInfo nigelDeviceInfo = deviceInfo;
        final NigelCommandSender nigelCommandSender = commandSender;
        try {
            // Blocks the calling thread for 300 ms before querying the device.
            SystemClock.sleep(300);

            NigelCommandResponse nigelFwVersionResponse = nigelCommandSender.getNigelFullFwVersion(
                    nigelDeviceInfo.getDeviceTarget(), currentDoor, nigelDeviceInfo.getIWAPMLowAddress());

            BoundedValue wapmType = nigelFwVersionResponse.getDevicePropertiesManager().getProperty("PROP_WAPM_TYPE");
            NigelConstants.WAPM_TYPE wapmTypeValue = (NigelConstants.WAPM_TYPE) wapmType.getValue();
            // An unknown WAPM type returns false at once, without the polling query.
            if (wapmTypeValue == NigelConstants.WAPM_TYPE.WAPM_UNKNOWN) {
                return linked;
            }

            NigelCommandResponse nigelGetWAPMStartPollingResponse = nigelCommandSender.getNigelWapmStartPolling(currentDoor);

            BoundedValue property = nigelGetWAPMStartPollingResponse.getDevicePropertiesManager().getProperty("PROP_WAPM_RF_COMMUNICATION_LOSS");
            if (property != null) {
                // Linked means no RF communication loss; a missing property leaves the result
                // false. Any TSException also yields false.
                linked = (!(boolean) property.getValue());
            }
        } catch (TSException ex) {
            Logger.exception(ex);
        }
        return linked;
    }


    public void invokeDemoModeCycle() {
        // Runs a DeferredActionRunnable, built with 2 and this service, on the handler's thread
        // after 100 ms.
        handler.postDelayed(new DeferredActionRunnable(2, this), 100);
    }
}
