/*
 * Pulls the audit log from a serially connected lock and passes it to the base class for saving.
 * It reads the lock date through the shared command sender, then starts an audit operation that
 * supplies baud rate, page count and page size. It then reads pages one by one, with at most ten
 * attempts each, and appends them. The pages become a RecordSource in the currentPage field, and
 * lastError decides the returned code.
 */
package com.telmetia.tigershark.model.service.serial;

import com.telmetia.tigershark.model.service.DeviceDateInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.serial.device_operations.SerialGetAuditOperation;
import com.telmetia.tigershark.model.service.services.AuditRetrievalServiceBase;

import java.io.ByteArrayOutputStream;

import unnamed.DeviceController2;
import unnamed.DeviceType;
import unnamed.Logger;
import unnamed.RecordSource;
import unnamed.SerialPort;

public class SerialAuditRetrievalService extends AuditRetrievalServiceBase {

    /**
     * Set by storeAuditPage and passed to saveAuditData; not the local page counter of the same
     * name in getAuditFromDevice.
     */
    public RecordSource currentPage = null;
    /**
     * Holds the error of the latest page attempt only. It is cleared before each read, so a
     * failure that a later retry fixed is forgotten.
     */
    public TSException lastError = null;
    public final SerialCommandSender commandSender;

    public SerialAuditRetrievalService(DeviceController2 deviceController) {
        this.commandSender = ((SerialDeviceController)deviceController).getCommandSender();
    }

    @Override
    public void authenticateDevice() {
        // No authentication required
    }

    @Override
    public TSException.TSExceptionCode getAuditFromDevice() {
        Logger.debug("Started Serial retrieving date and audit from device");

        TSException.TSExceptionCode resultError = null;

        // No callback is given. On success the fetched properties go into the sender's properties
        // manager, where the save step below reads PROP_LOCK_TIME_DATE.
        if(this.commandSender.performGetDateOperation(null)) {
            Logger.debug("Date retrieved successfully");
            Logger.debug("Started retrieving audit from device");

            SerialGetAuditOperation getAuditOperation = this.commandSender.newGetAuditOperation();
            boolean performResult = getAuditOperation.start();
            // If start fails, GENERAL_ERROR is returned.
            if (performResult) {
                SerialPort.BaudRate initialBaudRate = getAuditOperation.getBaudRate();
                if (initialBaudRate != null) {
                    this.commandSender.setChannelBaudRate(initialBaudRate);
                }

                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    Logger.exception(e);
                    Thread.currentThread().interrupt();
                }

                int retry = 0;
                int currentPage = 0;
                DeviceType deviceType = getAuditOperation.getAuditType();
                int auditPageSize = getAuditOperation.getAuditPageSize();
                int auditPages = getAuditOperation.getAuditPages();
                int auditsPresent = getAuditOperation.getAuditsPresent();

                // Page size 0 means one block of getAuditBytesRequired bytes. Starting retry at 9
                // allows exactly one attempt: afterwards retry is 10, so a failure ends the loop
                // at the check below, while a success resets it and completes the single page.
                if (auditPageSize == 0) {
                    auditPages = 1;
                    retry = 9;
                    auditPageSize = getAuditOperation.getAuditBytesRequired();
                }
                try {
                    ByteArrayOutputStream resultAudit = new ByteArrayOutputStream(auditPageSize * auditPages);
                    boolean isRequestedPage = false;
                    byte[] page = null;
                    while (currentPage < auditPages) {
                        // retry resets on each stored page, so every page gets at most ten
                        // attempts; for example, ten failures on page 3 stop the loop with pages 0
                        // to 2 kept.
                        if (retry >= 10) {
                            break;
                        }

                        this.lastError = null;
                        try {
                            // The first call passes false, so no request byte is sent and a
                            // leading byte is dropped; later calls send the page number. A null
                            // return without an exception means no data arrived in time, and
                            // lastError stays null.
                            page = this.commandSender.readAuditPage(currentPage, auditPageSize, deviceType, isRequestedPage);
                        } catch (TSException e) {
                            this.lastError = e;
                            Logger.error(String.format("Error on audit page[%d] retrieval: %s", currentPage, this.lastError));
                            page = null;
                        }

                        isRequestedPage = true;
                        Logger.debug("Audit page %d result: %s retry: %d", currentPage, page != null, retry);
                        retry++;

                        if (page != null) {
                            resultAudit.write(page, 0, page.length);
                            currentPage++;
                            retry = 0;
                        } else {
                            // A broken connection ends the loop at once rather than spending the
                            // remaining attempts; other failures loop again for the same page.
                            if (this.lastError != null && this.lastError.isBrokenConnectionError()) {
                                Logger.error("Broken connection error. Breaking audit cycle");
                                break;
                            }
                        }
                    }
                    // page is non-null only when every page was read, since each break follows a
                    // null result. An early stop, or a page count of 0, makes storeAuditPage set a
                    // timeout error.
                    storeAuditPage(resultAudit, deviceType, auditsPresent, auditPages, auditPageSize, isRequestedPage, page);
                    if (initialBaudRate != null) {
                        this.commandSender.setChannelBaudRate(initialBaudRate);
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Logger.exception(e);
                        Thread.currentThread().interrupt();
                    }
                    if (this.lastError == null) {
                        // Saves the RecordSource field with the device date fetched by the date
                        // operation at the start; false from saveAuditData maps to
                        // FILE_WRITE_ERROR.
                        if (saveAuditData(this.currentPage, ((DeviceDateInfo) this.commandSender.getPropertiesManager().getProperty("PROP_LOCK_TIME_DATE").getValue()).getDeviceDate(), null)) {
                            resultError = TSException.ErrorCode.NO_ERROR;
                        } else {
                            resultError = TSException.ErrorCode.FILE_WRITE_ERROR;
                        }
                    } else {
                        resultError = this.lastError.getCode();
                    }
                } catch (Exception e2) {
                    resultError = TSException.ErrorCode.GENERAL_ERROR;
                }
            } else {
                resultError = TSException.ErrorCode.GENERAL_ERROR;
            }
        } else {
            Logger.debug("Date NOT retrieved. Can't proceed with audit");
            resultError = TSException.ErrorCode.GENERAL_ERROR;
        }

        Logger.debug(String.format("Serial audit data retrieved %s successfully", TSException.ErrorCode.NO_ERROR == resultError ? "" : "NOT"));

        return resultError;
    }

    /**
     * lastPage is the page count, so the extra read asks for the index just past the final page.
     * Its bytes are dropped, and readNextData tells whether a request byte is sent first.
     */
    public final void storeAuditPage(ByteArrayOutputStream resultAudit, DeviceType deviceType, int auditsPresent, int lastPage, int pageSize, boolean readNextData, byte[] data) {
        if (data != null) {
            // grab the audit data from returned buffer
            byte[] auditData = resultAudit.toByteArray();

            // store audit data in page
            this.currentPage = new RecordSource(deviceType, auditData, auditsPresent);

            // read one more page, an empty one
            try {
                this.commandSender.readAuditPage(lastPage, pageSize, deviceType, readNextData);
            } catch (TSException e) {
                Logger.debug("Reading empty page and ignoring exception: " + e);
            }
        } else {
            this.lastError = TSException.timeoutError();
        }
    }
}
