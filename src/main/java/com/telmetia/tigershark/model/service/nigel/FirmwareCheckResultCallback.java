/*
 * Handles the outcome of a firmware version check. With no error, it starts the update from the
 * current header to the new one and hands completion to a FirmwareOperationCompletedHandler. With
 * an error, it ends the flow by passing that error to the service callback. Both headers are
 * captured at construction and passed on unchanged.
 */
package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.model.service.TSException;

import unnamed.FirmwareFileHeader;
import unnamed.Logger;

public final class FirmwareCheckResultCallback implements NigelUpdateFirmwareService.FirmwareOperationCallback {

    public final NigelUpdateFirmwareService updateService;
    public final FirmwareFileHeader currentVersion;
    public final FirmwareFileHeader newVersion;

    public FirmwareCheckResultCallback(final NigelUpdateFirmwareService service,
                                       final FirmwareFileHeader currentVersion,
                                       final FirmwareFileHeader newVersion) {
        this.updateService = service;
        this.currentVersion = currentVersion;
        this.newVersion = newVersion;
    }

    @Override
    public final void onOperationCompleted(final TSException error) {
        final FirmwareFileHeader currentVersion = this.currentVersion;
        final FirmwareFileHeader newVersion = this.newVersion;
        final NigelUpdateFirmwareService updateService = this.updateService;

        if (error == null) {
            // start update
            try {
                updateService.startFirmwareUpdate(currentVersion, newVersion, new FirmwareOperationCompletedHandler(updateService));
                // do not invoke callback here, the update is started but not completed
            } catch (TSException fwupdError) {
                // If the update cannot even be started, the failure is recorded with the error's
                // description and reported at once, because no completion handler will fire for
                // it.
                updateService.trackFirmwareUpdate(TSException.getErrorDescription(updateService.context, fwupdError.getCode()));
                updateService.callback.onComplete(updateService, fwupdError);
            }
        } else {
            Logger.info("FW UPD: FW check result " + error.getMessage());
            Logger.info("FW UPD: Unable to check firmware version");
            // The check error itself is passed on, not a new one, so it keeps its code for the
            // caller.
            updateService.callback.onComplete(updateService, error);
        }
    }
}
