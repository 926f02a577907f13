/*
 * Sends the delay properties from a properties manager to the device and reports the result once
 * through the completion callback. The callback records any error in lastError, and completion
 * receives lastError right after the send call returns, so it reflects only errors reported before
 * that return.
 */
package com.telmetia.tigershark.model.service.serial;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceCallback;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.devicemanager.UpdatePropertiesState;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IUpdatePropertiesService;

import unnamed.DeviceController2;
import unnamed.Logger2;

public class SerialUpdatePropertiesService extends SerialDeviceService implements IUpdatePropertiesService {

  public TSException lastError;

  public SerialUpdatePropertiesService(DeviceController2 deviceController) {
    super(deviceController);
  }

  @Override
  public String getServiceName() {
    return "UPDATE_PROPERTIES_SERVICE";
  }

  @Override
  public Class<? extends DeviceManagerStateBase> getStateClass() {
    return UpdatePropertiesState.class;
  }

  @Override
  public void updateProperties(DevicePropertiesManager propertiesManager, IDeviceService.ServiceCompletionCallback completion) {
    // Cleared so an error from a previous call is not reported again.
    lastError = null;
    getDeviceController().getCommandSender().performSetOperationForDelaysPropertyName(propertiesManager, new DeviceCallback() {
      @Override
      public void processSuccess(Object o) {
      }

      @Override
      public void processError(TSException error) {
        if (error != null) {
          lastError = error;
        }
      }
    });
    // Without a completion callback the outcome is only logged.
    if ( completion != null ) {
      completion.onComplete(this, lastError);
    } else {
      Logger2.debug("Callback is null in " + getClass().getSimpleName());
    }
  }
}
