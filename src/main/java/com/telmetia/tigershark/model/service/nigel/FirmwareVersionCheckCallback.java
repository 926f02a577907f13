/*
 * Receives the headers extracted from the package and, when extraction succeeded, starts the
 * version check with a FirmwareCheckResultCallback holding both headers. An extraction error, or a
 * TSException thrown by the check, is logged and ends the service with that error.
 */
package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.model.service.TSException;

import unnamed.FirmwareFileHeader;
import unnamed.Logger2;

public final class FirmwareVersionCheckCallback implements NigelUpdateFirmwareService.ServiceFirmwareInfoCallback {
   public final NigelUpdateFirmwareService service;

   public FirmwareVersionCheckCallback(NigelUpdateFirmwareService service) {
      this.service = service;
   }

   @Override
   public final void onFirmwareExtracted(FirmwareFileHeader mainFirmware, FirmwareFileHeader readerFirmware, TSException error) {
      NigelUpdateFirmwareService service = this.service;
      service.getClass();

      try {
         if(error == null) {
            // Only exceptions thrown synchronously by checkFirmwareVersion are caught below.
            service.checkFirmwareVersion(mainFirmware, readerFirmware, new FirmwareCheckResultCallback(service, mainFirmware, readerFirmware));
         } else {
            Logger2.error("FW UPD: Failed extracting firmware from package");
            service.callback.onComplete(service, error);
            return;
         }
      } catch (TSException checkError) {
         Logger2.info("FW UPD: Unable to check firmware version");
         service.callback.onComplete(service, checkError);
      }

   }
}
