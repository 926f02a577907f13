/*
 * Decides what happens after the firmware files are extracted, choosing one of four paths from the
 * device info and the extracted headers. A CL lock name without a mag reader but with a credential
 * type gets a prox-to-mag warning. A lock other than CT5000 or WRI with main firmware but no
 * reader firmware ends with a not-found error. A PIM device with main firmware is updated
 * directly. Anything else gets a class-change prompt whose callback carries both headers and the
 * operation callback onward.
 */
package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.DeviceServiceBase;

import unnamed.ChangeClassWarningCallback;
import unnamed.ChangeLockClassConfirmCallback;
import unnamed.ConvertProxToMagCallback;
import unnamed.FirmwareFileHeader;
import unnamed.PimUtils;

public final class FirmwareExtractedHandler implements NigelUpdateFirmwareService.ServiceFirmwareInfoCallback {
   public final NigelUpdateFirmwareService service;
   public final String deviceName;
   public final NigelUpdateFirmwareService.FirmwareOperationCallback operationCallback;
   public final FirmwareFileHeader firmwarePackage;

   public FirmwareExtractedHandler(NigelUpdateFirmwareService service, final String deviceName, NigelUpdateFirmwareService.FirmwareOperationCallback operationCallback, FirmwareFileHeader firmwarePackage) {
      this.service = service;
      this.deviceName = deviceName;
      this.operationCallback = operationCallback;
      this.firmwarePackage = firmwarePackage;
   }

   @Override
   public final void onFirmwareExtracted(FirmwareFileHeader firmwareHeader, final FirmwareFileHeader fw, TSException error) {
      final NigelUpdateFirmwareService.FirmwareOperationCallback operationCallback = this.operationCallback;
      NigelUpdateFirmwareService service = this.service;
      service.getClass();
      String clLockName = NigelUpdateFirmwareService.getResString(R.string.IDS_STRING_NIGEL_CL_LOCK);
      // The name match is case-insensitive against the resource string; both it and the absent mag
      // reader are needed for the first branch.
      boolean isClLockWithoutMagReader = this.deviceName.equalsIgnoreCase(clLockName) && !service.nigelDeviceInfo.isReaderMagType();
      // A null credential type sends even a CL lock without a mag reader down the later branches.
      if(isClLockWithoutMagReader && service.nigelDeviceInfo.getCredentialType() != null) {
         service.eventHandler.onEvent(DeviceServiceBase.ServiceEventType.INFORMATION, NigelUpdateFirmwareService.getResString(R.string.IDS_STRING_CONVERT_PROX_TO_AD250MAG_WARN_MSG), new ConvertProxToMagCallback(service));
      } else if(service.nigelDeviceInfo.isLock() && !service.nigelDeviceInfo.isCT5000() && !service.nigelDeviceInfo.isWRI() && firmwareHeader != null && fw == null) {
         // lock firmware present but the reader firmware is missing from the package
         TSException errorInfo = TSException.errorWithDescription(NigelUpdateFirmwareService.getResString(R.string.UPDATE_ERROR_FW_FILE_NOT_FOUND_IN_PACKAGE), TSException.FirmwareUpgradeErrorType.READER_FIRMWARE_WAS_NOT_FOUND);
         // Completes the service with the error directly; operationCallback is not called on this
         // path.
         service.callback.onComplete(service, errorInfo);
      } else if(service.nigelDeviceInfo.isPIMDevice() && firmwareHeader != null) {
         try {
            service.updatePimFirmware(firmwareHeader, fw, operationCallback);
         } catch (TSException updateError) {
            // A TSException from the PIM update goes to operationCallback, not straight to the
            // service callback.
            operationCallback.onOperationCompleted(updateError);
         }
      } else {
         String warningMessage = service.nigelDeviceInfo.getModelName();
         // A model name of NONE, in any case, is shown as the unknown string; getModelName must
         // not return null, or this throws.
         if(warningMessage.equalsIgnoreCase("NONE")) {
            warningMessage = NigelUpdateFirmwareService.getResString(R.string.IDS_STRING_UNKNOWN);
         }

         // The test uses the possibly replaced name. FIPS-compatible models whose package firmware
         // PimUtils reports as unknown get the warning-style prompt; all others get the plain
         // lock-class confirmation naming both the model and the target.
         if(NigelDeviceInfo.fipsCompatibleDeviceModels(warningMessage) && PimUtils.isFirmwareUnknown(this.firmwarePackage)) {
            warningMessage = NigelUpdateFirmwareService.getFormattedResString(R.string.warning_change_class_alert, this.deviceName);
            service.eventHandler.onEvent(DeviceServiceBase.ServiceEventType.CONFIRMATION_WARNING, warningMessage, new ChangeClassWarningCallback(service, this.deviceName, firmwareHeader, fw, operationCallback));
         } else {
            warningMessage = NigelUpdateFirmwareService.getFormattedResString(R.string.IDS_STRING_CHANGE_LOCK_CLASS_WARN_MSG, warningMessage, this.deviceName);
            service.eventHandler.onEvent(DeviceServiceBase.ServiceEventType.CONFIRMATION, warningMessage, new ChangeLockClassConfirmCallback(service, this.deviceName, firmwareHeader, fw, operationCallback));
         }
      }
   }
}
