/*
 * Finishes a firmware upgrade by writing the service's shared result fields and reporting them. On
 * success it picks a message from the package type and raises an information event that carries an
 * UpgradeFinishedEventCallback. It then stores the new main and reader versions as
 * major.minor.patch strings and records the update, plus the lock class change when
 * isChangeLockClass is set; the service callback is not invoked on this path. On failure it clears
 * both version strings, records the error description the same way and then passes the error to
 * the service callback.
 */
package com.telmetia.tigershark.model.service.nigel;

import android.content.Context;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.DeviceServiceBase;

import unnamed.DateFormats;
import unnamed.Logger;
import unnamed.UpgradeFinishedEventCallback;

/**
 * A callback invoked when a firmware upgrade has finished. On success it shows the success
 * message, fills in the new firmware version strings and reports the upgrade; on failure it
 * reports the error and hands it to the service callback.
 */
public final class FirmwareUpgradeCompletionCallback implements NigelUpdateFirmwareService.FirmwareOperationCallback {

    public final NigelUpdateFirmwareService updateService;
    public final long startTime;
    public final String deviceName;

    public FirmwareUpgradeCompletionCallback(final NigelUpdateFirmwareService service,
                                             final long startTime,
                                             final String deviceName) {
        this.updateService = service;
        this.startTime = startTime;
        this.deviceName = deviceName;
    }

    /**
     * Invoked when the firmware upgrade was performed.
     *
     * @param error An exception occurred during the upgrade, or <code>null</code> if the
     *              operation is successful.
     */
    @Override
    public final void onOperationCompleted(final TSException error) {

        final NigelUpdateFirmwareService updateService = this.updateService;
        final Context context = updateService.context;

        if (error == null) {
            Logger.info("FW UPD: Firmware upgrade successful");
            // The finish time is taken before the event is raised, so the duration below does not
            // include time spent in onEvent.
            final long finishTime = System.currentTimeMillis();
            final String successMessage;
            // Only a package type named PACKAGE_TYPE_CO, in any letter case, gets the firmware
            // update message; every other type gets the lock class change message.
            if (updateService.updatePackage.packageType.getName().equalsIgnoreCase("PACKAGE_TYPE_CO")) {
                successMessage = context.getString(R.string.IDS_STRING_FW_UPDATE_SUCCESS_MSG);
            } else {
                successMessage = context.getString(R.string.IDS_STRING_CHANGE_LOCK_CLASS_SUCCESS_MSG);
            }
            updateService.eventHandler.onEvent(DeviceServiceBase.ServiceEventType.INFORMATION_WITH_CALLBACK,
                    successMessage,
                    new UpgradeFinishedEventCallback(updateService));
            // This string is formatted from the finish and start times and is recorded only with a
            // lock class change.
            final String bytesTransferred = DateFormats.formatDuration(finishTime, this.startTime, updateService.context);
            if (updateService.mainFirmware != null) {
                // Built from the three numeric parts: for example, 2, 10 and 5 give "2.10.5". With
                // no main firmware the string is "N/A"; the reader version below follows the same
                // rule.
                updateService.newVersion =
                        String.format("%d.%d.%d",
                                updateService.mainFirmware.versionMajor,
                                updateService.mainFirmware.versionMinor,
                                updateService.mainFirmware.versionPatch
                        );
            } else {
                updateService.newVersion = "N/A";
            }

            if (updateService.readerFirmware != null) {
                updateService.newSecondaryVersion =
                        String.format("%d.%d.%d",
                                updateService.readerFirmware.versionMajor,
                                updateService.readerFirmware.versionMinor,
                                updateService.readerFirmware.versionPatch
                        );
            } else {
                updateService.newSecondaryVersion = "N/A";
            }
            // The update is tracked on both success and failure. On failure both versions are set
            // to "N/A" first.
            updateService.trackFirmwareUpdate("N/A");
            if (updateService.isChangeLockClass) {
                updateService.trackLockClassChange(this.deviceName, bytesTransferred, true, "N/A");
            }
        } else {
            updateService.newVersion = "N/A";
            updateService.newSecondaryVersion = "N/A";
            updateService.trackFirmwareUpdate(TSException.getErrorDescription(context, error.getCode()));
            if (updateService.isChangeLockClass) {
                // A failed lock class change records no device name or duration, only the error
                // description.
                updateService.trackLockClassChange(
                        "N/A",
                        "N/A",
                        false,
                        TSException.getErrorDescription(context, error.getCode())
                );
            }
            // Only the failure path reports to the service callback from here.
            updateService.callback.onComplete(updateService, error);
        }
    }
}
