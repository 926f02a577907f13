/*
 * Provides device authentication and pairing for a Nigel device through one
 * NigelAuthenticateManager, using the target, address and command sender of the controller passed
 * in. Both operations run synchronously and then report to the optional completion callback, with
 * a null error on success. Pairing failures are rewritten into user-facing errors. A device not in
 * program mode gets a suggestion text chosen from its features; every other failure becomes a
 * general error that keeps the original code.
 */
package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.devicemanager.PairingState;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IPairingService;

import unnamed.AppHolder;
import unnamed.DeviceController2;
import unnamed.FeatureValue;
import unnamed.Logger;
import unnamed.ResourceUtil;

public class NigelPairingService implements IPairingService {

    public final NigelDeviceController deviceController;
    public final NigelAuthenticateManager authenticateManager;
    public final NigelDeviceInfo deviceInfo;
    /**
     * Position matters: each key's index selects the string at the same index in
     * R.array.pair_recovery_suggestions, so the two must keep the same order and length.
     */
    public final String[] couplingErrorKeys = new String[]{"ERROR_SUGGESTION_NOT_IN_COUPLING_MODE_AD",
        "ERROR_SUGGESTION_NOT_IN_COUPLING_MODE_PIM_PIB",
        "ERROR_SUGGESTION_NOT_IN_COUPLING_MODE_CO",
        "ERROR_SUGGESTION_NOT_IN_COUPLING_MODE_CONTROLLER",
        "ERROR_SUGGESTION_NOT_IN_COUPLING_MODE_WPR"};

    public NigelPairingService(final DeviceController2 deviceController) {
        // The controller must be a NigelDeviceController; any other DeviceController2 fails here
        // with ClassCastException.
        this.deviceController = (NigelDeviceController) deviceController;
        this.authenticateManager = new NigelAuthenticateManager();
        deviceInfo = this.deviceController.getDeviceInfo();
    }

    @Override
    public String getServiceName() {
        return null;
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        return PairingState.class;
    }

    @Override
    public void authenticateWithDevice(final IDeviceService.ServiceCompletionCallback callback) {
        final NigelDeviceInfo deviceInfo = this.deviceInfo;
        TSException error = null;
        Logger.info("Authentication with device started");
        try {
            authenticateManager.authenticateDevice(deviceInfo.getDeviceTarget(), deviceInfo.getAddress(),
                this.deviceController.getCommandSender());
        } catch (TSException e) {
            Logger.error(e, "Authentication failed");
            error = e;
        }
        // A missing callback only logs a warning, and the authentication result is then lost.
        if (callback != null) {
            callback.onComplete(this, error);
        } else {
            Logger.warn("Callback is null can't notify");
        }
    }

    @Override
    public void pairWithDevice(final IDeviceService.ServiceCompletionCallback callback) {
        final NigelDeviceInfo deviceInfo = this.deviceInfo;
        TSException error = null;
        Logger.info("pair with device started");
        try {
            authenticateManager.pairDevice(deviceInfo.getDeviceTarget(), deviceInfo.getAddress(),
                this.deviceController.getCommandSender());
        } catch (TSException e) {
            Logger.tree.logError(e, "pairWithDevice", new Object[0]);
            if (TSException.ErrorCode.DEVICE_IS_NOT_IN_PROGRAM_MODE == e.getCode()) {
                // Without this feature, description stays null. With it, the generic
                // not-in-pairing-mode text is the default and is replaced by the matching
                // suggestion: for example, a value of ERROR_SUGGESTION_NOT_IN_COUPLING_MODE_CO
                // picks the third entry of the suggestions array.
                FeatureValue suggestion = deviceInfo.featureForKey("UI_NOT_IN_COUPLING_MODE_SUGGESTION_KEY");
                String description = null;
                if (suggestion != null) {
                    final String key = suggestion.value;
                    description = AppHolder.getInstance().getApplication().getResources().getString(R.string.IDS_STRING_DEVICE_NOT_IN_PAIRING_MODE);
                    final String[] recoverySuggestions = AppHolder.getInstance().getApplication().getResources().getStringArray(R.array.pair_recovery_suggestions);
                    for (int i = 0; i < couplingErrorKeys.length; i++) {
                        final String storedKey = couplingErrorKeys[i];
                        if (storedKey.equals(key)) {
                            description = recoverySuggestions[i];
                            break;
                        }
                    }
                }
                // The new error keeps DEVICE_IS_NOT_IN_PROGRAM_MODE as its code, with the generic
                // coupling message and the chosen description.
                error = TSException.errorWithDescription(ResourceUtil.getString(R.string.ERROR_MESSAGE_NOT_IN_COUPLING_MODE_GENERIC),
                    TSException.ErrorCode.DEVICE_IS_NOT_IN_PROGRAM_MODE, description);
            } else {
                // Other failures lose their message but keep their code.
                error = TSException.errorWithDescription(ResourceUtil.getString(R.string.error_general),
                    e.getCode());
            }
        }
        // The callback is reached on every path, with either null or the rewritten error.
        if (callback != null) {
            callback.onComplete(this, error);
        } else {
            Logger.warn("Callback is null can't notify");
        }
        Logger.info("Nigel authentication finished");
    }

}
