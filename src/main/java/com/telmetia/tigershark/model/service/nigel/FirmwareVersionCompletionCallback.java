/*
 * Finishes a firmware operation on a Nigel device. Whatever the outcome, it first derives the new
 * version strings and an analytics action, then branches on the error. The version strings are
 * written into the update service's shared fields and compared with previousVersion and
 * previousSecondaryVersion as the service holds them. On success it may set the CO model type,
 * raises an information event with a DisconnectAfterEventCallback and records either the lock
 * class change or the firmware update. On failure it marks the disconnect as reportable and passes
 * the error to the service callback.
 */
package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.DeviceServiceBase;

import unnamed.DateFormats;
import unnamed.Logger;
import unnamed.FirmwareUpdateFragment;

/**
 * A callback invoked when a firmware operation has finished. It fills in the new firmware
 * version strings and the analytics action (retain, upgrade or downgrade), then either reports
 * success through the event handler or hands the error to the service callback.
 */
public final class FirmwareVersionCompletionCallback implements NigelUpdateFirmwareService.FirmwareOperationCallback {

    public final NigelUpdateFirmwareService updateService;
    public final long startTime;
    public final String deviceName;

    public FirmwareVersionCompletionCallback(final NigelUpdateFirmwareService service,
                                             final long startTime,
                                             final String deviceName) {
        this.updateService = service;
        this.startTime = startTime;
        this.deviceName = deviceName;
    }

    /**
     * Invoked when the firmware operation was performed.
     *
     * @param error An exception occurred during the operation, or <code>null</code> if the
     *        operation is successful.
     */
    @Override
    public final void onOperationCompleted(final TSException error) {

        final NigelUpdateFirmwareService updateService = this.updateService;

        // This runs before the error check, so a failed operation still gets new version strings
        // and an analytics action.
        if (updateService.mainFirmware != null) {
            updateService.newVersion =
                    String.format("%d.%d.%d",
                            updateService.mainFirmware.versionMajor,
                            updateService.mainFirmware.versionMinor,
                            updateService.mainFirmware.versionPatch
                    );
        } else {
            updateService.newVersion = "N/A";
        }


        // The reader version is refreshed only for a NIGEL_LOCK; for other device types
        // newSecondaryVersion keeps whatever value it already had.
        if (updateService.nigelDeviceInfo.getLockType() == DeviceInfo.DeviceType.NIGEL_LOCK) {
            if (updateService.readerFirmware != null) {
                updateService.newSecondaryVersion =
                        String.format("%d.%d.%d",
                                updateService.readerFirmware.versionMajor,
                                updateService.readerFirmware.versionMinor,
                                updateService.readerFirmware.versionPatch);
            } else {
                updateService.newSecondaryVersion = "N/A";
            }

        }

        // Both sides go through parseVersion, so the comparison uses its int results; whatever int
        // it gives for "N/A" takes part in the comparison too.
        final int currentVersion = updateService.parseVersion(updateService.previousVersion);
        final int firmwareVersion = updateService.parseVersion(updateService.newVersion);
        int currentVersionY = updateService.parseVersion(updateService.previousSecondaryVersion);
        int firmwareVersionY = updateService.parseVersion(updateService.newSecondaryVersion);
        // The main version decides first: lower to higher is an upgrade and higher to lower is a
        // downgrade. Only when the main versions are equal does a NIGEL_LOCK fall through to the
        // secondary pair. For example, equal main versions with secondary 4 then 5 give upgrade,
        // and 5 then 4 give downgrade.
        if (currentVersion == firmwareVersion) {
            updateService.analyticsAction = NigelUpdateFirmwareService.getResString(
                    R.string.analytics_firmwareupdate_retain);
            if (updateService.nigelDeviceInfo.getLockType() == DeviceInfo.DeviceType.NIGEL_LOCK) {
                if (currentVersionY == firmwareVersionY) {
                    updateService.analyticsAction = NigelUpdateFirmwareService.getResString(
                            R.string.analytics_firmwareupdate_retain);
                } else if (currentVersionY < firmwareVersionY) {
                    updateService.analyticsAction = NigelUpdateFirmwareService.getResString(
                            R.string.analytics_firmwareupdate_upgrade);
                } else {
                    updateService.analyticsAction = NigelUpdateFirmwareService.getResString(
                            R.string.analytics_firmwareupdate_downgrade);
                }
            }
        } else if (currentVersion < firmwareVersion) {
            updateService.analyticsAction = NigelUpdateFirmwareService.getResString(
                    R.string.analytics_firmwareupdate_upgrade);
        } else {
            updateService.analyticsAction = NigelUpdateFirmwareService.getResString(
                    R.string.analytics_firmwareupdate_downgrade);
        }

        if (error == null) {
            // For a CO200, model type 1 is set only when the conversion was confirmed in
            // FirmwareUpdateFragment and the device property PROP_SUPPORT_CO220_MODEL is false;
            // otherwise the type is 0. The property value is cast and unboxed, so it must be a
            // non-null Boolean.
            if (updateService.nigelDeviceInfo.isCO200()) {
                if (FirmwareUpdateFragment.conversionConfirmed && !(Boolean) updateService.nigelDeviceInfo.getDeviceProperty("PROP_SUPPORT_CO220_MODEL").getValue()) {
                    updateService.setCoModelType(1);
                } else {
                    updateService.setCoModelType(0);
                }
            }

            // Taken before the event is raised, so the duration excludes any time spent in the
            // event handler.
            final long finishTime = System.currentTimeMillis();
            final String loggerMessage;
            if (updateService.isChangeLockClass) {
                loggerMessage = NigelUpdateFirmwareService.getResString(R.string.IDS_STRING_CHANGE_LOCK_CLASS_SUCCESS_MSG);
            } else {
                loggerMessage = NigelUpdateFirmwareService.getResString(R.string.IDS_STRING_FW_UPDATE_SUCCESS_MSG);
            }
            Logger.info(loggerMessage);
            updateService.eventHandler.onEvent(DeviceServiceBase.ServiceEventType.INFORMATION_WITH_CALLBACK,
                    loggerMessage,
                    new DisconnectAfterEventCallback(updateService));

            // Unlike FirmwareUpgradeCompletionCallback, exactly one of the two records is written
            // on success.
            if (updateService.isChangeLockClass) {
                final String bytesTransferred = DateFormats.formatDuration(finishTime, this.startTime, updateService.context);
                updateService.trackLockClassChange(this.deviceName, bytesTransferred, true, "N/A");
            } else {
                updateService.trackFirmwareUpdate("N/A");
            }
        } else {
            // The disconnect is flagged to be reported before the callback runs, so the failure
            // path leaves the controller in that state.
            updateService.deviceController.setShouldReportDisconnect();
            updateService.callback.onComplete(updateService, error);
        }
    }
}
