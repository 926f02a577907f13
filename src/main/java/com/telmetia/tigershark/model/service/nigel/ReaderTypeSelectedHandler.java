/*
 * Applies the user's answer to a reader-type question and then restarts firmware extraction. A
 * Boolean true sets the credential type to MAG, and false sets it to PROX. Any non-Boolean result
 * is ignored and nothing further happens. The extracted headers and error are forwarded unchanged
 * to the stored callback.
 */
package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.services.IDeviceService;

import unnamed.Logger2;

public final class ReaderTypeSelectedHandler implements IDeviceService.ServiceEventHandlerCallback {
   public final NigelUpdateFirmwareService service;
   public final DeviceInfo.CredentialType credentialType;
   public final NigelUpdateFirmwareService.ServiceFirmwareInfoCallback callback;

   public ReaderTypeSelectedHandler(NigelUpdateFirmwareService service, DeviceInfo.CredentialType credentialType, NigelUpdateFirmwareService.ServiceFirmwareInfoCallback callback) {
      this.service = service;
      this.credentialType = credentialType;
      this.callback = callback;
   }

   @Override
   public final void onEventHandled(Object result) {
      final NigelUpdateFirmwareService service = this.service;
      service.getClass();
      if(result instanceof Boolean) {
         DeviceInfo.CredentialType selectedType;
         if(((Boolean)result).booleanValue()) {
            selectedType = DeviceInfo.CredentialType.RDR_MAG;
         } else {
            selectedType = DeviceInfo.CredentialType.RDR_PROX;
         }

         service.nigelDeviceInfo.setCredentialType(selectedType);
         StringBuilder message = (new StringBuilder()).append("FW UPD: User specified reader type: ");
         // The log uses the credentialType given at construction, not the newly chosen type; a
         // null one is logged as "null".
         DeviceInfo.CredentialType loggedType = this.credentialType;
         String typeName;
         if(loggedType == null) {
            typeName = null;
         } else {
            typeName = loggedType.name();
         }

         Logger2.info(message.append(typeName).toString());
         // Called only after the selected credential type is stored on nigelDeviceInfo.
         service.extractSupportedFirmwareFilesFromPackage((mainFirmware, readerFirmware, error) -> {
            callback.onFirmwareExtracted(mainFirmware, readerFirmware, error);
         });
      }

   }
}
