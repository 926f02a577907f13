/*
 * Callback pair that receives either a device response object or a TSException error.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import com.telmetia.tigershark.model.service.TSException;

public abstract class DeviceCallback {

    public abstract void processSuccess(Object response);

    public abstract void processError(TSException error);
}
