/*
 * Refreshes a legacy lock's properties by running lock info, date and firmware version requests in
 * turn on the controller's command sender, which writes replies into its properties manager. The
 * chain stops at the first failed request, and the completion callback then gets an invalid
 * response error, otherwise null.
 */
package com.telmetia.tigershark.model.service.serial;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.devicemanager.FetchPropertiesState;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.IFetchPropertiesService;

import unnamed.DeviceController2;
import unnamed.Logger2;
import unnamed.ResourceUtil;

public class SerialFetchPropertiesService extends SerialDeviceService implements IFetchPropertiesService {

    public SerialFetchPropertiesService(DeviceController2 deviceController) {
        super(deviceController);
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        return FetchPropertiesState.class;
    }

    @Override
    public String getServiceName() {
        return "FETCH_DEVICE_PROPERTIES_SERVICE";
    }

    @Override
    public void fetchPropertiesWithParameters(ServiceCompletionCallback completionHandler) {
        Logger2.debug("Fetch properties started");
        TSException exception = null;
        SerialCommandSender cmdSender = getDeviceController().getCommandSender();

        // Start with clean properties as we expect new info from device
        getFetchedProperties().clearProperties();

        // Each later request runs only if all earlier ones succeeded, so properties from a partial
        // run can remain in the manager when an error is reported.
        boolean success = cmdSender.performGetLockInfoOperation(null);
        Logger2.debug("LOCK info received " + ((success) ? "" : "NOT") + " successfully");

        if (success) {
            success = cmdSender.performGetDateOperation(null);
            Logger2.debug("LOCK date received " + ((success) ? "" : "NOT") + " successfully");
        }

        if (success) {
            success = cmdSender.performGetFwVersionOperation(null);
            Logger2.debug("LOCK FW version received " + ((success) ? "" : "NOT") + " successfully");
        }

        if(!success) {
            exception = TSException.invalidResponseError();
        }

        // Because the manager was cleared at the start, this count covers only replies from this
        // run.
        Logger2.debug("Fetch properties finished. Count=" + getFetchedProperties().propertiesCount() + "\n" + ResourceUtil.propertiesToString(getFetchedProperties()));

        // A null handler is allowed; the outcome is then only logged.
        if(completionHandler != null) {
            completionHandler.onComplete(SerialFetchPropertiesService.this, exception);
        }
    }

    @Override
    public DevicePropertiesManager getFetchedProperties() {
        // Returns the command sender's own manager, so this is the same store the perform calls
        // write into and that SerialDeviceController reads the point ID from.
        return getDeviceController().getCommandSender().getPropertiesManager();
    }
}
