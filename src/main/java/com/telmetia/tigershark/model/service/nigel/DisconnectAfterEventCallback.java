/*
 * Finishes the firmware service once an event has been handled: the result is ignored, and the
 * service completes with no error.
 */
package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class DisconnectAfterEventCallback implements IDeviceService.ServiceEventHandlerCallback {
   public final NigelUpdateFirmwareService service;

   public DisconnectAfterEventCallback(NigelUpdateFirmwareService service) {
      this.service = service;
   }

   @Override
   public final void onEventHandled(Object result) {
      NigelUpdateFirmwareService service = this.service;
      // This flag is set before onComplete runs, so it is already in place when the completion
      // callback acts.
      service.deviceController.setShouldReportDisconnect();
      service.callback.onComplete(service, null);
   }
}
