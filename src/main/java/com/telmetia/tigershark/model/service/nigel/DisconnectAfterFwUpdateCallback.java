/*
 * Runs after the firmware-update success message is handled, as set up by
 * FirmwareOperationCompletedHandler. It ignores the result, flags the device controller to report
 * the disconnect, and completes the service without error.
 */
package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class DisconnectAfterFwUpdateCallback implements IDeviceService.ServiceEventHandlerCallback {
   public final NigelUpdateFirmwareService service;

   public DisconnectAfterFwUpdateCallback(NigelUpdateFirmwareService service) {
      this.service = service;
   }

   @Override
   public final void onEventHandled(Object result) {
      final NigelUpdateFirmwareService service = this.service;
      service.deviceController.setShouldReportDisconnect();
      service.callback.onComplete(service, null);
   }
}
