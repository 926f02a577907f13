/*
 * Receives the result of a device service event and, when it is a Boolean, records the reader
 * credential type on the update service's device info before resuming the firmware update. The
 * constructor captures the target name, pending step, firmware header and operation callback, so
 * continueFirmwareUpdate gets exactly the arguments the caller held when the event was requested.
 */
package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.services.IDeviceService;

import unnamed.FirmwareFileHeader;
import unnamed.FirmwareUpdateFile;
import unnamed.ModelInfo;

public final class CredentialTypeEventHandler implements IDeviceService.ServiceEventHandlerCallback {

    public final String targetName;
    public final ModelInfo pendingStep;
    public final FirmwareFileHeader firmwareInfo;
    public final NigelUpdateFirmwareService.FirmwareOperationCallback operationCallback;
    public final NigelUpdateFirmwareService updateService;

    public CredentialTypeEventHandler(final NigelUpdateFirmwareService service,
                                      final String name,
                                      final FirmwareUpdateFile file,
                                      final FirmwareFileHeader firmwareInfo,
                                      final NigelUpdateFirmwareService.FirmwareOperationCallback callback) {
        this.updateService = service;
        this.targetName = name;
        this.pendingStep = file;
        this.firmwareInfo = firmwareInfo;
        this.operationCallback = callback;
    }

    @Override
    public final void onEventHandled(final Object result) {

        final NigelUpdateFirmwareService updateService = this.updateService;

        // Any non-Boolean result, including null, is ignored, so the update does not continue from
        // this handler.
        if (result instanceof Boolean) {
            final Boolean isMagCredentialType = (Boolean) result;
            // True selects RDR_MAG and false selects RDR_PROX; the type is set before
            // continueFirmwareUpdate runs, so the continued update sees the new value.
            updateService.nigelDeviceInfo.setCredentialType(isMagCredentialType ? DeviceInfo.CredentialType.RDR_MAG : DeviceInfo.CredentialType.RDR_PROX);
            updateService.continueFirmwareUpdate(this.targetName, this.pendingStep, this.firmwareInfo, this.operationCallback);
        }
    }
}
