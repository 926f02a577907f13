/*
 * Handles the end of a firmware operation. On success it sets the CO model type for CO200 devices,
 * shows a success message whose acknowledgement ends the service, and records the update. On error
 * it flags the disconnect and completes the service with that error.
 */
package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.DeviceServiceBase;

import unnamed.FirmwareUpdateFragment;

public final class FirmwareOperationCompletedHandler implements NigelUpdateFirmwareService.FirmwareOperationCallback {
   public final NigelUpdateFirmwareService service;

   public FirmwareOperationCompletedHandler(NigelUpdateFirmwareService service) {
      this.service = service;
   }

   @Override
   public final void onOperationCompleted(TSException errorInfo) {
      NigelUpdateFirmwareService service = this.service;
      if(errorInfo == null) {
         if(service.nigelDeviceInfo.isCO200()) {
            // Type 1 is set only when the conversion was confirmed and the device lacks CO220
            // support. The property value must be a non-null Boolean, or unboxing throws.
            if(FirmwareUpdateFragment.conversionConfirmed && !(Boolean)service.nigelDeviceInfo.getDeviceProperty("PROP_SUPPORT_CO220_MODEL").getValue()) {
               service.setCoModelType(1);
            } else {
               service.setCoModelType(0);
            }
         }

         service.eventHandler.onEvent(DeviceServiceBase.ServiceEventType.INFORMATION_WITH_CALLBACK, NigelUpdateFirmwareService.getResString(R.string.IDS_STRING_FW_UPDATE_SUCCESS_MSG), new DisconnectAfterFwUpdateCallback(service));
         service.trackFirmwareUpdate("N/A");
      } else {
         service.deviceController.setShouldReportDisconnect();
         service.callback.onComplete(service, errorInfo);
      }
   }
}
