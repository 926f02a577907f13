/*
 * Chains a second confirmation. When the first prompt's answer is Boolean true, it asks the event
 * handler to show the EEPROM erase warning and passes the wrapped callback on to receive that
 * answer. Any other result, including false, null or a non-Boolean, does nothing, so the flow
 * stops there.
 */
package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.services.DeviceServiceBase;
import com.telmetia.tigershark.model.service.services.IDeviceService;

import unnamed.ServiceCallbackWrapper;

public final class EepromEraseConfirmHandler implements IDeviceService.ServiceEventHandlerCallback {
   public final NigelUpdateFirmwareService service;
   public final IDeviceService.ServiceEventHandlerCallback callback;

   public EepromEraseConfirmHandler(NigelUpdateFirmwareService service, ServiceCallbackWrapper callback) {
      this.service = service;
      this.callback = callback;
   }

   @Override
   public final void onEventHandled(Object result) {
      NigelUpdateFirmwareService service = this.service;
      // Throws NullPointerException if service is null, before any prompt is shown.
      service.getClass();
      if(result instanceof Boolean && ((Boolean)result).booleanValue()) {
         service.eventHandler.onEvent(DeviceServiceBase.ServiceEventType.CONFIRMATION, NigelUpdateFirmwareService.getResString(R.string.IDS_STRING_EEPROM_ERASE_WARN_MSG), this.callback);
      }

   }
}
