/*
 * Handles the result of a lock-class change update. On success it shows a message, stores the new
 * main and reader firmware versions as text, saves them, and tracks the change with its duration
 * when isChangeLockClass is set. On failure it stores "N/A" for both versions, saves them, tracks
 * the failure with the error's description, and completes the service with the error; the success
 * path does not call the service callback in this handler.
 */
package com.telmetia.tigershark.model.service.nigel;

import android.content.Context;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.DeviceServiceBase;

import unnamed.ChangeLockClassSuccessCallback;
import unnamed.DateFormats;
import unnamed.FirmwareFileHeader;
import unnamed.Logger2;

public final class FirmwareUpdateResultHandler implements NigelUpdateFirmwareService.FirmwareOperationCallback {
   public final NigelUpdateFirmwareService service;
   public final String version;
   public final long startTime;

   public FirmwareUpdateResultHandler(NigelUpdateFirmwareService service, long startTime, String version) {
      this.service = service;
      this.startTime = startTime;
      this.version = version;
   }

   @Override
   public final void onOperationCompleted(TSException errorInfo) {
      final NigelUpdateFirmwareService service = this.service;
      final Context context = service.context;
      if(errorInfo == null) {
         Logger2.info("FW UPD: Firmware upgrade successful");
         // The end time is taken before the message is shown. The duration is formatted from it
         // and from startTime, which was set when this handler was built.
         final long endTime = System.currentTimeMillis();
         service.eventHandler.onEvent(DeviceServiceBase.ServiceEventType.INFORMATION_WITH_CALLBACK, context.getString(R.string.IDS_STRING_CHANGE_LOCK_CLASS_SUCCESS_MSG), new ChangeLockClassSuccessCallback(service));

         // Firmware upgrade success
         String dateRange = DateFormats.formatDuration(endTime, this.startTime, service.context);
         FirmwareFileHeader header = service.mainFirmware;
         String versionText;
         if(header != null) {
            // The version text joins major, minor and patch with dots; for example 3, 12 and 7
            // give "3.12.7". A null header gives "N/A".
            versionText = String.format("%d.%d.%d", new Object[]{Integer.valueOf(header.versionMajor), Integer.valueOf(header.versionMinor), Integer.valueOf(header.versionPatch)});
         } else {
            versionText = "N/A";
         }

         service.newVersion = versionText;
         // The header variable is reused for the reader firmware, formatted the same way into
         // newSecondaryVersion.
         header = service.readerFirmware;
         if(header != null) {
            versionText = String.format("%d.%d.%d", new Object[]{Integer.valueOf(header.versionMajor), Integer.valueOf(header.versionMinor), Integer.valueOf(header.versionPatch)});
         } else {
            versionText = "N/A";
         }

         service.newSecondaryVersion = versionText;
         // Versions are saved on both paths, so a failed update overwrites the stored versions
         // with N/A.
         service.saveFirmwareVersions();
         if(service.isChangeLockClass) {
            // Tracks with the version passed at construction, not the newly formatted one.
            service.trackLockClassChange(this.version, dateRange, true, "N/A");
         }

      } else {
         // Firmware upgrade failed
         service.newVersion = "N/A";
         service.newSecondaryVersion = "N/A";
         service.saveFirmwareVersions();
         if(service.isChangeLockClass) {
            service.trackLockClassChange("N/A", "N/A", false, TSException.getErrorDescription(context, errorInfo.getCode()));
         }

         service.callback.onComplete(service, errorInfo);
      }
   }
}
