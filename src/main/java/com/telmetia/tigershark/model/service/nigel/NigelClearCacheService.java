/*
 * Clears a Nigel device's cache entries. It takes the command sender and device info from the
 * controller, authenticates through a lazily created NigelAuthenticateManager, sends the
 * clear-cache command and then the exit-programming-mode command, and reports the outcome to a
 * callback. Failures are mapped to either a not-in-programming-mode error or a generic
 * authentication error.
 */
package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.devicemanager.ClearCacheState;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IClearCacheService;
import com.telmetia.tigershark.model.service.services.IDeviceService;

import unnamed.DeviceController2;
import unnamed.Logger2;
import unnamed.AppHolder;

/**
 * Contains all logic for clearing cache entries.
 */
public class NigelClearCacheService implements IClearCacheService {
    public final NigelCommandSender commandSender;
    public final NigelDeviceInfo deviceInfo;
    /**
     * Created on first use and then reused, so its state fields reflect the latest authentication.
     */
    public NigelAuthenticateManager authenticateManager;

    public NigelClearCacheService(final DeviceController2 deviceController) {
        // The casts assume the controller is a NigelDeviceController whose sender is a
        // NigelCommandSender. Any other type throws ClassCastException here.
        final NigelDeviceController nigelDeviceController = (NigelDeviceController) deviceController;
        this.commandSender = (NigelCommandSender) nigelDeviceController.getCommandSender();
        this.deviceInfo = nigelDeviceController.getDeviceInfo();
    }

    public void authenticateDevice() throws TSException {
        if (authenticateManager == null) {
            authenticateManager = new NigelAuthenticateManager();
        }

        authenticateManager.authenticateDevice(deviceInfo.getDeviceTarget(), deviceInfo.getAddress(), commandSender);
    }

    /**
     * Issues clear/reset cache entries command to a device.
     *
     * @param serviceCompletionCallback The service completion callback receiving the TSException, if any.
     */
    @Override
    public void clearCacheEntries(final IDeviceService.ServiceCompletionCallback serviceCompletionCallback) {
        final NigelCommandSender commandSender = this.commandSender;
        final NigelDeviceInfo deviceInfo = this.deviceInfo;

        TSException e = null;
        Logger2.debug("Clear cache entries started");

        // Authenticate with the device.
        try {
            // The order matters: clearing is sent only after authentication succeeds, and
            // programming mode is exited only after clearing. Any exception skips the remaining
            // commands.
            authenticateDevice();
            commandSender.sendNigelClearCacheCmd(deviceInfo.getDeviceTarget(), deviceInfo.getAddress());
            commandSender.exitProgrammingMode(deviceInfo.getDeviceTarget(), deviceInfo.getAddress());
        } catch (TSException exc) {
            e = exc;
            Logger2.debug("Error executing clear cache command %s", e.getMessage());
            // Keeps the not-in-programming-mode code. Every other failure, including
            // PAIR_PASSWORD_CHANGED from authentication, is reported as
            // CONNECTION_AUTHENTICATION_ERROR.
            if (exc.getCode() == TSException.ErrorCode.DEVICE_IS_NOT_IN_PROGRAM_MODE) {
                e = TSException.errorWithDescription(TSException.ErrorCode.DEVICE_IS_NOT_IN_PROGRAM_MODE);
            } else {
                e = TSException.errorWithDescription(AppHolder.getInstance().getTigershark().getApplicationContext()
                                .getString(R.string.error_phone_not_authenticated_to_do_this_action),
                        TSException.ErrorCode.CONNECTION_AUTHENTICATION_ERROR);
            }
        }

        // Success is reported as a null exception.
        if (serviceCompletionCallback != null) {
            serviceCompletionCallback.onComplete(this, e);
        }

        Logger2.debug("Clear cache entries finished");
    }

    /**
     * Gets the name of this BLE service
     *
     * @return The name of the service.
     */
    @Override
    public String getServiceName() {
        return "CLEAR_CACHE_SERVICE";
    }

    /**
     * Gets the state class for this service.
     *
     * @return The state class reference.
     */
    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        return ClearCacheState.class;
    }
}
