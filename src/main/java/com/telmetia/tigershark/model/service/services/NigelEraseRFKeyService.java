/*
 * Erases the RF key on a Nigel device: it authenticates through a NigelAuthenticateManager, then
 * sends the erase command through the controller's command sender. The device info and command
 * sender are captured once at construction, so the service stays bound to that controller. A
 * TSException is not thrown but handed to the completion callback, and a null callback drops the
 * outcome.
 */
package com.telmetia.tigershark.model.service.services;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.devicemanager.EraseRFKeyState;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.INigelCommandSender;
import com.telmetia.tigershark.model.service.nigel.NigelAuthenticateManager;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceController;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceInfo;

import unnamed.DeviceController2;
import kotlin.jvm.internal.Intrinsics;

public final class NigelEraseRFKeyService implements IEraseRfKeyService {

    public final NigelAuthenticateManager authenticateManager;
    public final NigelDeviceInfo deviceInfo;
    public final INigelCommandSender commandSender;

    /**
     * The controller must be a NigelDeviceController, because any other DeviceController2 fails
     * the cast with ClassCastException. A null controller fails the not-null check first.
     */
    public NigelEraseRFKeyService(final DeviceController2 deviceController) {
        super();
        Intrinsics.checkNotNullParameter(deviceController, "deviceController");
        this.deviceInfo = ((NigelDeviceController) deviceController).getDeviceInfo();
        this.commandSender = ((NigelDeviceController) deviceController).getCommandSender();
        this.authenticateManager = new NigelAuthenticateManager();
    }

    @Override
    public String getServiceName() {
        return "ERASE_RF_KEY_SERVICE";
    }


    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        return EraseRFKeyState.class;
    }

    @Override
    public void eraseRfKey(ServiceCompletionCallback callback) {
        TSException tsException = null;
        try {
            // Authentication runs first, so a TSException from it skips the erase command. A null
            // deviceInfo passes a null target and address instead of failing here.
            authenticateManager.authenticateDevice(deviceInfo != null ? deviceInfo.getDeviceTarget() : null, deviceInfo != null ? deviceInfo.getAddress() : null, commandSender);
            if (commandSender != null) {
                commandSender.eraseRFKey(deviceInfo != null ? deviceInfo.getDeviceTarget() : null);
            }
        } catch (TSException exception) {
            tsException = exception;
        }
        // This is reached with a null exception on success or with the caught TSException. Any
        // other exception propagates, and the callback is not called.
        if (callback != null) {
            callback.onComplete(this, tsException);
        }
    }
}
