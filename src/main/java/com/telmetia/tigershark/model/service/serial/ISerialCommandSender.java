/*
 * Declares the lock operations a serial sender offers: building an audit-retrieval operation for
 * the caller to start, reading date, firmware version or lock info, and writing the delay
 * properties or one named property. The perform methods return whether the operation succeeded and
 * take a callback for the outcome.
 */
package com.telmetia.tigershark.model.service.serial;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceCallback;
import com.telmetia.tigershark.model.service.serial.device_operations.SerialGetAuditOperation;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

import java.io.Serializable;

public interface ISerialCommandSender {
    SerialGetAuditOperation newGetAuditOperation();
    boolean performGetDateOperation(DeviceCallback deviceCallback);
    boolean performGetFwVersionOperation(DeviceCallback deviceCallback);
    boolean performGetLockInfoOperation(DeviceCallback deviceCallback);
    boolean performSetOperationForDelaysPropertyName(DevicePropertiesManager deviceProperties, DeviceCallback deviceCallback);
    boolean performSetOperationForPropertyName(String propertyName, Serializable propertyValue, DeviceCallback deviceCallback);
}
