/*
 * Drives a serial lock through SerialOperation objects that share one port and one
 * DevicePropertiesManager. Read and set requests build an operation by reflection, start it and
 * merge its fetched properties into the manager, which each later success callback receives.
 * Programming a lock is a callback chain: user data, then, for FORMAT500 cards, card and/or
 * expiration data, then time zone. Each step is started by the previous step's success callback,
 * and each failure goes straight to the caller's callback. readAuditPage serves the audit service,
 * fetching one page at a time and checking its CRC.
 */
package com.telmetia.tigershark.model.service.serial;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceCallback;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.serial.device_operations.SerialGetAuditOperation;
import com.telmetia.tigershark.model.service.serial.device_operations.SerialGetDateOperation;
import com.telmetia.tigershark.model.service.serial.device_operations.SerialGetFwVersionOperation;
import com.telmetia.tigershark.model.service.serial.device_operations.SerialGetLockInfoOperation;
import com.telmetia.tigershark.model.service.serial.device_operations.SerialOperation;
import com.telmetia.tigershark.model.service.serial.device_operations.SerialSendAdditionalUserDataOperationBase;
import com.telmetia.tigershark.model.service.serial.device_operations.SerialSendCardAndExpirationDataOperation;
import com.telmetia.tigershark.model.service.serial.device_operations.SerialSendCardDataOperation;
import com.telmetia.tigershark.model.service.serial.device_operations.SerialSendExpirationDateOperation;
import com.telmetia.tigershark.model.service.serial.device_operations.SerialSendTimeZoneOperation;
import com.telmetia.tigershark.model.service.serial.device_operations.SerialSendUserDataOperation;
import com.telmetia.tigershark.model.service.serial.device_operations.SerialSetDateOperation;
import com.telmetia.tigershark.model.service.serial.device_operations.SerialSetDelaysOperation;
import com.telmetia.tigershark.model.service.serial.device_operations.SerialTransmitDataOperation;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.AppHolder;
import unnamed.ByteChecksum;
import unnamed.ByteStringEncoder;
import unnamed.CardSettings;
import unnamed.DeviceType;
import unnamed.DoorContext;
import unnamed.DoorDataSerializer;
import unnamed.Logger;
import unnamed.StringConcat;
import unnamed.ProgressAdapter;
import unnamed.SerialPort;

public class SerialCommandSender implements ISerialCommandSender {
    public static final String EXCEPTION_MESSAGE = "Exception during ";
    public static final String SERIAL_OPERATION_INSTANTIATION_ERROR = "Error during SerialOperation instantiation";

    public final SerialDeviceController deviceController;
    public final SerialPort channel;
    public final DevicePropertiesManager propertiesManager;
    /**
     * Raw map from property name to the operation class that writes it, filled in the constructor
     * with two entries.
     */
    public final HashMap operationClasses;

    public SerialCommandSender(SerialDeviceController deviceController, SerialPort channel) {
        this.deviceController = deviceController;
        this.channel = channel;
        this.propertiesManager = new DevicePropertiesManager();

        this.operationClasses = new HashMap();
        operationClasses.put("PROP_LOCK_TIME_DATE", SerialSetDateOperation.class);
        operationClasses.put("PROP_RELOCK_DELAY", SerialSetDelaysOperation.class);
    }

    /**
     * Instantiates clazz through its public (SerialDeviceController, SerialPort) constructor with
     * this sender's controller and port. It returns null for a null class, and also, after
     * logging, when reflection fails; that includes an exception thrown inside the constructor,
     * which arrives wrapped as InvocationTargetException.
     */
    public final SerialOperation createOperation(Class<?> clazz) {
        SerialOperation serialOperation = null;

        if (clazz == null) {
            return null;
        }

        try {
            serialOperation = (SerialOperation)clazz.getConstructor(SerialDeviceController.class, SerialPort.class).newInstance(deviceController, channel);
        } catch (InvocationTargetException | IllegalArgumentException | NoSuchMethodException | IllegalAccessException | InstantiationException e) {
            Logger.exceptionWithMessage(e, SERIAL_OPERATION_INSTANTIATION_ERROR);
        }

        return serialOperation;
    }

    /**
     * Starts one operation and reports through the optional callback. A null operation, or a start
     * returning false, gives false and processError(null); only a thrown TSException gives
     * processError a real error. On success the callback gets the whole shared manager, so it also
     * sees properties merged by earlier operations.
     */
    public final boolean performOperation(SerialOperation serialOperation, DeviceCallback deviceCallback) {
        //start serial operation
        TSException error = null;
        boolean operationResult = false;
        try {
            if (serialOperation != null) operationResult = serialOperation.start();
        } catch (TSException exc) {
            Logger.error("Error during fetch properties from device: " + exc);
            error = exc;
        }

        // fetch obtained properties to shared storage
        if (operationResult) this.propertiesManager.put(serialOperation.getFetchedProperties());

        if (deviceCallback != null) {
            if (operationResult) deviceCallback.processSuccess(this.propertiesManager);
            else                 deviceCallback.processError(error);
        }

        return operationResult;
    }

    public DevicePropertiesManager getPropertiesManager() {
        return propertiesManager;
    }

    @Override
    public SerialGetAuditOperation newGetAuditOperation() {
        return (SerialGetAuditOperation)createOperation(SerialGetAuditOperation.class);
    }

    @Override
    public boolean performGetDateOperation(DeviceCallback deviceProperties) {
        return performOperation((SerialGetDateOperation) createOperation(SerialGetDateOperation.class), deviceProperties);
    }

    @Override
    public boolean performGetFwVersionOperation(DeviceCallback deviceProperties) {
        return performOperation((SerialGetFwVersionOperation) createOperation(SerialGetFwVersionOperation.class), deviceProperties);
    }

    @Override
    public boolean performGetLockInfoOperation(DeviceCallback deviceProperties) {
        return performOperation((SerialGetLockInfoOperation) createOperation(SerialGetLockInfoOperation.class), deviceProperties);
    }

    /**
     * Runs a programming operation in two phases: start, then a SerialTransmitDataOperation
     * sending the data configuration that the started operation provides. retryCount drops on each
     * failure of either phase, and the whole operation, start included, is rerun by recursion
     * until the count reaches zero. With 1, as every caller here passes, the first failure goes
     * straight to processError. Progress is 0 at the start and 1 when the operation finishes or
     * gives up.
     */
    public void performProgramLockOperation(
            SerialOperation serialOperation,
            int retryCount,
            DeviceCallback deviceCallback,
            OperationProgressCallback progressCallback) {

        // getOperationTitle returns a resource id; it is resolved to text only for logging, while
        // progress callbacks receive the id itself.
        String operationTitle = AppHolder.getInstance().getApplication().getString(serialOperation.getOperationTitle());

        Logger.debug("Performing operation: %s", operationTitle);

        progressCallback.onProgress(serialOperation.getOperationTitle(), 0);

        //performing start step of operation
        boolean result = false;
        try {
            result = serialOperation.start();
        } catch (TSException exception) {
            Logger.error("Error during operation: %s , error: %s", serialOperation, exception);
            // After the recursive retry returns, result is still false here, so this call also
            // reaches the not-successful log line.
            if (--retryCount == 0) {
                progressCallback.onProgress(serialOperation.getOperationTitle(), 1);
                deviceCallback.processError(exception);
            } else {
                performProgramLockOperation(
                        serialOperation,
                        retryCount,
                        deviceCallback,
                        progressCallback);
            }
        }

        if (result) {
            //performing transmit data step of operation
            SerialTransmitDataOperation transmitDataOperation = new SerialTransmitDataOperation(
                    deviceController,
                    channel);
            transmitDataOperation.setTransmitDataConfiguration(serialOperation.getTransmitDataConfiguration());
            // Intermediate transmit progress is forwarded through a ProgressAdapter built from the
            // caller's progress callback and this operation.
            transmitDataOperation.setProgressCallback(
                    new ProgressAdapter(progressCallback, serialOperation));

            try {
                transmitDataOperation.start();
                progressCallback.onProgress(serialOperation.getOperationTitle(), 1);
                if (deviceCallback != null) deviceCallback.processSuccess(null);
                Logger.debug("Operation finished successfully: %s", operationTitle);
            } catch (TSException exception) {
                Logger.error("Error during transmit data operation: %s", exception);
                if (--retryCount == 0) {
                    progressCallback.onProgress(serialOperation.getOperationTitle(), 1);
                    deviceCallback.processError(exception);
                } else {
                    performProgramLockOperation(
                            serialOperation,
                            retryCount,
                            deviceCallback,
                            progressCallback);
                }
            }
        } else {
            Logger.debug("Operation finished NOT successfully: %s", operationTitle);
        }
    }

    /**
     * Last link of the programming chain. A time-zone operation is sent only when
     * doorData.config.isReadOnly is true; otherwise the caller's callback succeeds at once with
     * the shared properties manager, so the chain still completes.
     */
    public void performSendTimeZoneOperation(
            DoorDataSerializer doorData,
            DeviceCallback deviceCallback,
            OperationProgressCallback progressCallback) {

        if (doorData.config.isReadOnly) {
            SerialSendTimeZoneOperation timeZoneOperation = new SerialSendTimeZoneOperation(
                    this.deviceController,
                    this.channel);
            timeZoneOperation.setDoorData(doorData);

            // TimeZoneCallback only logs and forwards to the caller's callback, skipping it when
            // it is null.
            DeviceCallback serialCallback = new TimeZoneCallback(deviceCallback);

            performProgramLockOperation(timeZoneOperation, 1, serialCallback, progressCallback);
        } else {
            Logger.debug("LOCK doesn't have timezone");
            deviceCallback.processSuccess(this.propertiesManager);
        }
    }

    /**
     * First link of the programming chain: sends user data, then UserDataCallback decides on
     * success whether additional card or expiration data comes before the time zone.
     */
    public void performSendUserDataOperation(
            DoorContext doorContext,
            DoorDataSerializer doorData,
            DeviceCallback deviceCallback,
            OperationProgressCallback progressCallback) {

        SerialSendUserDataOperation userDataOperation = new SerialSendUserDataOperation(this.deviceController, this.channel);
        userDataOperation.setDoorInfo(doorContext);
        userDataOperation.setDoorData(doorData);

        DeviceCallback serialCallback = new UserDataCallback(this, doorData, deviceCallback, progressCallback);

        performProgramLockOperation(userDataOperation, 1, serialCallback, progressCallback);
    }

    @Override
    public boolean performSetOperationForDelaysPropertyName(DevicePropertiesManager deviceProperties,
                                                            DeviceCallback deviceCallback) {
        SerialOperation setDelaysOperation = null;
        // Builds the delays operation from the class stored under PROP_RELOCK_DELAY, then copies
        // all three delay values from the given manager into it, so that manager must hold each of
        // the three names. A failed instantiation leaves the operation null, and performOperation
        // then returns false.
        Class<?> ownClass = (Class<?>)operationClasses.get("PROP_RELOCK_DELAY");
        SerialOperation operation = createOperation(ownClass);
        if (operation != null) {
            setDelaysOperation = operation;
            setDelaysOperation.addProperty("PROP_RELOCK_DELAY", deviceProperties.getProperty("PROP_RELOCK_DELAY").getValue());
            setDelaysOperation.addProperty("PROP_DOOR_PROPERTY_DELAY", deviceProperties.getProperty("PROP_DOOR_PROPERTY_DELAY").getValue());
            setDelaysOperation.addProperty("PROP_NUISANCE_DELAY", deviceProperties.getProperty("PROP_NUISANCE_DELAY").getValue());
        }

        return performOperation(setDelaysOperation, deviceCallback);
    }

    @Override
    public boolean performSetOperationForPropertyName(String propertyName,
                                                      Serializable propertyValue,
                                                      DeviceCallback deviceCallback) {

        SerialOperation setOperation = null;
        // Only PROP_LOCK_TIME_DATE and PROP_RELOCK_DELAY map to a class. For any other name
        // ownClass is null, no operation is built, and the result is false with
        // processError(null).
        Class<?> ownClass = (Class<?>)operationClasses.get(propertyName);
        SerialOperation operation = createOperation(ownClass);
        if(operation != null) {
            setOperation = operation;
            setOperation.addProperty(propertyName, propertyValue);
        }

        return performOperation(setOperation, deviceCallback);

    }

    @FunctionalInterface
    public interface OperationProgressCallback {
        /**
         * operationTitle is the operation's title resource id; performProgramLockOperation reports
         * 0 at the start and 1 at the end.
         */
        void onProgress(int operationTitle, double progress);
    }

    /**
     * Reads one audit page of auditPageSize bytes followed by two CRC bytes. It returns a copy of
     * the data without the CRC, or null after resetting the port when no data came in time, and it
     * throws CONNECTION_INVALID_RESPONSE on a CRC mismatch. With isRequestedPage false, no request
     * is sent, and one extra leading byte is read and dropped.
     */
    public byte[] readAuditPage(int currentPage, int auditPageSize, DeviceType auditType, boolean isRequestedPage)
            throws TSException {

        Logger.debug("RETRIEVE AUDITS: currentPage=%d, auditPageSize=%d, auditType=%s, isRequestedPage=%s", currentPage, auditPageSize, auditType, isRequestedPage);

        byte[] resultPage = null;

        // Only the low 8 bits of the page number are sent; for example, page 300 goes out as 44
        // (300 & 0xFF).
        byte requestPage = (byte) (currentPage & 0x00FF);
        // For example, a 128-byte page reads 130 bytes, or 131 on an unrequested first read.
        int readSize = auditPageSize + 2; //page data and crc
        SerialPort port = this.channel;

        if (isRequestedPage) {
            // Bytes already waiting before a request are only logged, not drained.
            if (port.available() != 0) {
                Logger.debug("RETRIEVE AUDITS: has next data");
            }

            Logger.debug(StringConcat.concat("RETRIEVE AUDITS: request page ", currentPage));
            port.writeByte(requestPage);
        }

        boolean isPortAvailable;
        if (!isRequestedPage) {
            isPortAvailable = port.setTimeout(readSize + 1, 250); //one extra leading byte is read and ignored
        } else {
            isPortAvailable = port.setTimeout(readSize, 250);     //set standard value for data retrieving
        }

        // The boolean from setTimeout decides whether a read is attempted; false leads to the
        // reset branch and a null result.
        if (isPortAvailable) {
            byte[] asyncInput;
            if (!isRequestedPage) {
                asyncInput = port.read(readSize + 1);
                Logger.debug(ByteStringEncoder.appendEncoded(asyncInput, new StringBuilder("RETRIEVE AUDITS: Audit data retrieved for page ").append(currentPage).append(" ")));
                Logger.debug("RETRIEVE AUDITS: ignore 0x%x", asyncInput[0]);
            } else {
                asyncInput = port.read(readSize);
                Logger.debug(ByteStringEncoder.appendEncoded(asyncInput, new StringBuilder("RETRIEVE AUDITS: Audit data retrieved for page ").append(currentPage).append(" ")));
            }
            int crc = 0;
            // The checksum runs over the data and both CRC bytes, skipping the dropped leading
            // byte, and the page is accepted only if the sum ends at zero.
            if (!isRequestedPage) {
                for (int i = 1; i < readSize + 1; i++) {
                    crc = ByteChecksum.update(asyncInput[i], crc);
                }
            } else for (int i = 0; i < readSize; i++) {
                crc = ByteChecksum.update(asyncInput[i], crc);
            }

            if (crc == 0) {
                Logger.debug("RETRIEVE AUDITS: crc for page " + currentPage + " OK");
                int startOffset = 0;
                if (!isRequestedPage) startOffset = 1;
                // startOffset skips the leading byte so the copy holds exactly auditPageSize data
                // bytes, e.g. indices 1 to 128 of a 131-byte unrequested read.
                resultPage = Arrays.copyOfRange(asyncInput, startOffset, startOffset + auditPageSize);
            } else {
                Logger.debug(StringConcat.concat("RETRIEVE AUDITS: invalid crc for page ", currentPage));
                throw TSException.errorWithDescription("Invalid response", TSException.ErrorCode.CONNECTION_INVALID_RESPONSE);
            }
        } else {
            Logger.debug("RETRIEVE AUDITS: No data for page %d, %d - bytes received", currentPage, port.available());
            // No exception is thrown here; the audit service treats the null result as a failed
            // attempt with no error.
            port.reset();
        }

        return resultPage;
    }

    public void setChannelBaudRate(SerialPort.BaudRate baudRate) {
        channel.setBaudRate(baudRate);
    }

    //region Helper classes
    public static final class UserDataCallback extends DeviceCallback {
        private final SerialCommandSender sender;
        private final DoorDataSerializer doorData;
        private final DeviceCallback callback;
        private final OperationProgressCallback progressCallback;

        public UserDataCallback(
                SerialCommandSender sender,
                DoorDataSerializer doorData,
                DeviceCallback callback,
                OperationProgressCallback progressCallback) {

            super();
            this.sender = sender;
            this.doorData = doorData;
            this.callback = callback;
            this.progressCallback = progressCallback;
        }

        /**
         * Runs after user data was sent. Only FORMAT500 cards get an extra step, chosen from isRtc
         * (taken as having card data) and isBlank: both set sends card and expiration data, only
         * isRtc sends card data, and only isBlank sends the expiration date. Every other case, and
         * any other format, goes straight to the time zone.
         */
        @Override
        final public void processSuccess(Object result) {
            // additional card / expiration data is only sent for FORMAT500 locks
            CardSettings config = this.doorData.config;
            SerialSendAdditionalUserDataOperationBase operation = null;
            if (config.cardFormat == CardSettings.CardFormat.FORMAT500) {
                boolean hasCardData = config.isRtc;
                if (hasCardData && config.isBlank) {
                    operation = new SerialSendCardAndExpirationDataOperation(this.sender.deviceController, this.sender.channel);
                } else if (hasCardData && !config.isBlank) {
                    operation = new SerialSendCardDataOperation(this.sender.deviceController, this.sender.channel);
                } else if (!hasCardData && config.isBlank) {
                    operation = new SerialSendExpirationDateOperation(this.sender.deviceController, this.sender.channel);
                }
            }
            if (operation != null) {
                operation.setDoorData(this.doorData);
                // The extra step uses retry count 1 and AdditionalUserDataCallback, whose success
                // continues to the time zone with this callback's saved arguments.
                this.sender.performProgramLockOperation(
                        operation,
                        1,
                        new AdditionalUserDataCallback(this),
                        this.progressCallback);
            } else {
                Logger.debug("No SerialSendAdditionalUserDataOperationBase. Sending timezone");
                this.sender.performSendTimeZoneOperation(this.doorData, this.callback, this.progressCallback);
            }
        }

        @Override
        final public void processError(TSException error) {
            // A user-data failure ends the chain, and the original caller receives the error.
            Logger.error("Can't performProgramLockOperation: " + error);
            this.callback.processError(error);
        }
    }

    /**
     * Resumes the chain after the additional card or expiration step. It reads UserDataCallback's
     * private fields, which nesting in the same outer class allows.
     */
    public static final class AdditionalUserDataCallback extends DeviceCallback {
        private final UserDataCallback userDataCallback;

        public AdditionalUserDataCallback(UserDataCallback userDataCallback) {
            super();
            this.userDataCallback = userDataCallback;
        }

        @Override
        final public void processSuccess(Object result) {
            Logger.debug("SerialSendAdditionalUserDataOperationBase finished successfully");
            this.userDataCallback.sender.performSendTimeZoneOperation(
                    this.userDataCallback.doorData,
                    this.userDataCallback.callback,
                    this.userDataCallback.progressCallback);
        }

        @Override
        final public void processError(TSException error) {
            Logger.debug("SerialSendAdditionalUserDataOperationBase finished with error: " + error);
            this.userDataCallback.callback.processError(error);
        }
    }

    /**
     * Final callback of the chain: passes result and error through unchanged and does nothing when
     * the wrapped callback is null.
     */
    public static final class TimeZoneCallback extends DeviceCallback {
        private final DeviceCallback callback;

        public TimeZoneCallback(DeviceCallback callback) {
            super();
            this.callback = callback;
        }

        @Override
        final public void processSuccess(Object result) {
            Logger.debug("SerialSendTimeZoneOperation finished successfully");
            if (this.callback != null) this.callback.processSuccess(result);
        }

        @Override
        final public void processError(TSException error) {
            Logger.debug("SerialSendTimeZoneOperation finished with error: " + error);
            if (this.callback != null) this.callback.processError(error);
        }
    }
    //endregion
}
