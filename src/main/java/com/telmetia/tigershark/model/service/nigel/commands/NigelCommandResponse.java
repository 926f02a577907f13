/*
 * Collects a device response frame that may arrive in several chunks, then checks and decodes it.
 * addResponseData moves through three read states: it drops bytes before the start-of-frame byte,
 * reads the length field once enough header bytes are buffered, and when the whole frame is
 * present checks its CRC-16. If the CRC matches and the command matches, processResponseData
 * extracts the status flags and error byte, and getErrorCode maps that byte to an error stored in
 * lastError. Subclasses supply the expected command and may switch to a two-byte length field or
 * mark the response as RSI.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import android.content.Context;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.Arrays;

import unnamed.AppHolder;
import unnamed.ByteChecksum;
import unnamed.Logger2;

/**
 * Base Class for a Nigel response handling
 */

public abstract class NigelCommandResponse {

    /**
     * addResponseData only ever moves these states forward, so one instance parses a single frame;
     * READING_CRC is the state in which the length field is still awaited.
     */
    public enum ResponseReadState {
        READING_START_OF_FRAME,
        READING_CRC,
        READING_RESPONSE
    }

    public NigelCommandRequest request;
    public int statusFlags;
    /**
     * Full frame length including the two trailing CRC bytes; it stays 0 until the length field
     * has been read.
     */
    public int expectedResponseLength;
    public ResponseReadState readState = ResponseReadState.READING_START_OF_FRAME;
    public final ByteArrayOutputStream responseStream = new ByteArrayOutputStream();
    public final DevicePropertiesManager devicePropertiesManager = new DevicePropertiesManager();
    public TSException lastError;
    public boolean completed;

    /**
     * Filled only by processResponseData or setHasErrors; any nonzero value makes hasErrors true,
     * even values that getErrorCode does not recognise.
     */
    protected int mErrorByte;
    protected int mPayloadLength;
    protected int mPayloadCommand;

    public void addProperty(String key, Serializable obj) {
        devicePropertiesManager.putProperty(key, obj);
    }

    public void addProperty(String key, BoundedValue obj) {
        devicePropertiesManager.putReadyProperty(key, obj);
    }

    public int getExpectedRSIType() {
        return 0;
    }

    public boolean isRSI() {
        return false;
    }

    public abstract int getResponseCommand();

    public boolean isCompleted() {
        return this.completed;
    }

    /**
     * Status bit 0 set means a failure, bit 2 set means invalid firmware, and bit 3 set marks a
     * bootloader response.
     */
    public boolean isStatusOk() { return (statusFlags & 1) == 0; }

    public boolean isFirmwareValid() {
        return (statusFlags & 4) == 0;
    }

    public boolean isBootloaderFirmwareResponse() {
        return (statusFlags & 8) != 0;
    }

    public boolean hasErrors() {
        return mErrorByte != 0 || lastError != null;
    }

    public byte[] getResponseBuffer() {
        return responseStream.toByteArray();
    }

    public TSException getLastError() {
        return lastError;
    }

    public int getNumberOfBytesForDataLengthField() { return 1; }

    public int getErrorByte() {
        return mErrorByte;
    }

    /**
     * Error bytes 0 and anything above 10 fall through to NO_ERROR, so hasErrors can be true while
     * this still reports NO_ERROR.
     */
    public TSException.ErrorCode getErrorCode() {
        TSException.ErrorCode errorValue = TSException.ErrorCode.NO_ERROR;
        switch(getErrorByte()){
            case 1:
                errorValue = TSException.ErrorCode.COMMAND_NOT_SUPPORTED;
                break;
            case 2:
                errorValue = TSException.ErrorCode.DEVICE_IS_NOT_IN_PROGRAM_MODE;
                break;
            case 3:
                errorValue = TSException.ErrorCode.CONNECTION_AUTHENTICATION_ERROR;
                break;
            case 4:
                errorValue = TSException.ErrorCode.COMMAND_EXECUTION_ERROR;
                break;
            case 5:
                errorValue = TSException.ErrorCode.DEVICE_BUSY_ERROR;
                break;
            case 6:
                errorValue = TSException.ErrorCode.DEVICE_NOT_PAIRED_ERROR;
                break;
            case 7:
                errorValue = TSException.ErrorCode.INVALID_PARAMETER_USER_ERROR;
                break;
            case 8:
                errorValue = TSException.ErrorCode.LOCK_IN_OFFLINE_LOCKDOWN_MODE;
                break;
            case 9:
                errorValue = TSException.ErrorCode.LOCK_IN_PRIVACY_SECURE_MODE;
                break;
            case 10:
                errorValue = TSException.ErrorCode.KEY_RESET;
                break;
            default:
                break;
        }
        return errorValue;
    }

    /**
     * With a one-byte length field the status byte is at index 5 and the error byte at index 6; a
     * two-byte field shifts both by one. RSI responses skip this step, so the fields keep their
     * earlier values, which default to 0.
     */
    public void processResponseData(){
        if(!isRSI()) {
            byte[] responseData = getResponseBuffer();
            if(getNumberOfBytesForDataLengthField() == 2) {
                statusFlags = (responseData[6] & 0xff);
                mErrorByte = (responseData[7] & 0xff);
            } else {
                statusFlags = (responseData[5] & 0xff);
                mErrorByte = (responseData[6] & 0xff);
            }
        }
    }

    public NigelConstants.TARGET getSourceResponse() {
        NigelConstants.TARGET source = NigelConstants.TARGET.TARGET_INVALID;
        // the upper nibble of the status byte identifies the board that answered
        switch (statusFlags & 0x0F0) {
            // Only bits 4–7 survive the mask, so a status of 0x31 gives 0x30 = 48, which matches
            // no case and yields TARGET_INVALID.
            case 0:
                source = NigelConstants.TARGET.TARGET_SEC_BOARD;
                break;
            case 16:
                source = NigelConstants.TARGET.TARGET_PRIMARY_BOARD;
                break;
            case 32:
                source = NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD;
                break;
        }
        return source;
    }

    /**
     * Can be called once per received chunk; bytes accumulate in responseStream until the full
     * frame is present, and empty or null chunks are ignored.
     */
    public void addResponseData(byte[] data) {
        if (data != null && data.length != 0) {
            //skip bytes until the start-of-frame byte is found
            //data before it will be ignored
            int i = 0;
            if (readState == ResponseReadState.READING_START_OF_FRAME) {
                for (; i < data.length; i++) {
                    if (data[i] == 10) {
                        break;
                    }
                }
                if (i < data.length) {
                    byte[] newData = new byte[data.length - i];
                    System.arraycopy(data, i, newData, 0, newData.length);
                    data = newData;
                    readState = ResponseReadState.READING_CRC;
                } else {
                    // No start-of-frame byte was found in this chunk, so nothing is buffered and
                    // the next chunk is searched again.
                    data = null;
                }
            }
            ByteArrayOutputStream stream = responseStream;
            if (data != null) {
                stream.write(data, 0, data.length);
            }
            if (readState == ResponseReadState.READING_CRC && stream.size() >= 4) {
                data = getResponseBuffer();
                i = getNumberOfBytesForDataLengthField();
                // A one-byte field is at index 3, so 4 bytes are enough; a two-byte field also
                // needs index 4, so with only 4 bytes this waits for another chunk.
                if (data.length >= i + 3) {
                    if(i==2) {
                        // Little-endian length plus 7: bytes 0x10,0x00 at indexes 3 and 4 give 16
                        // + 7 = 23 bytes. In the one-byte case below, a value of 8 gives 8 + 6 =
                        // 14.
                        expectedResponseLength = (((data[4] & 0xFF) << 8) | (data[3] & 0xFF)) + 5 + 2;
                    } else {
                        expectedResponseLength = (data[3] & 0x00FF) + 4 + 2;
                    }
                    readState = ResponseReadState.READING_RESPONSE;
                }
            }
            // The completed check stops a finished frame from being checked again when more chunks
            // arrive; bytes past expectedResponseLength stay buffered but are not used.
            if (readState != ResponseReadState.READING_RESPONSE || completed || stream.size() < expectedResponseLength) {
                return;
            }
            byte[] responsePayload  = stream.toByteArray();
            int frameCRC = ByteChecksum.crc16(0, Arrays.copyOf(responsePayload, expectedResponseLength - 2));
            // The CRC is stored low byte first: bytes 0x34 then 0x12 at the last two positions
            // give 0x1234, which is compared with the CRC over everything before them.
            int payloadCRC = ((0xFF00 & (responsePayload[expectedResponseLength - 1] << 8)) | (0x00FF & responsePayload[expectedResponseLength - 2]));
            if (payloadCRC == frameCRC) {
                if(getNumberOfBytesForDataLengthField() == 2) {
                    // mPayloadCommand must be set before isResponseValid runs, because that check
                    // compares against it.
                    mPayloadLength = (((responsePayload[4] & 0xFF) << 8) | (responsePayload[3] & 0xFF)) + 2;
                    mPayloadCommand =  (responsePayload[5] & 0x00FF);
                }
                else {
                    mPayloadLength = (responsePayload[3] & 0x00FF) + 2;
                    mPayloadCommand =  (responsePayload[4] & 0x00FF);
                }
                if (isResponseValid()) {
                    processResponseData();
                    Context context = AppHolder.getInstance().getApplication();
                    TSException.ErrorCode errorCode = getErrorCode();
                    String errorDescription = null;
                    switch (errorCode){
                        case DEVICE_NOT_PAIRED_ERROR:
                            errorDescription = context.getString(R.string.device_not_in_pairing_mode);
                            break;
                        case COMMAND_NOT_SUPPORTED:
                            errorDescription = context.getString(R.string.unsupported_command);
                        break;
                        case DEVICE_IS_NOT_IN_PROGRAM_MODE:
                            // The model name is passed twice to fill two placeholders in the
                            // localized lock-not-coupled message.
                            String lockDescription = AppHolder.getInstance().getTigershark().deviceInfo.getModelName();
                            errorDescription = AppHolder.getInstance().getTigershark().getString(R.string.IDS_STRING_LOCK_NOT_COUPLED,
                                    lockDescription, lockDescription);
                            break;
                        default:
                    }
                    // For error codes without a case above, errorDescription stays null and the
                    // exception is built without a description.
                    if (errorCode != TSException.ErrorCode.NO_ERROR) {
                        lastError = TSException.errorWithDescription(errorDescription, errorCode);
                        Logger2.error("NG Device response error: " + lastError.getMessage());
                    }
                } else if (lastError == null) {
                    lastError = TSException.invalidResponseError();
                }
            } else {
                lastError = TSException.invalidResponseError();
            }
            // Reached for every complete frame, whether it was valid or not, so callers see
            // completion and then inspect lastError.
            completed = true;
        }
    }

    public boolean isResponseValid() {
        byte[] data = responseStream.toByteArray();
        boolean validResponse = true;
        int expectedCommand;
        // RSI responses carry their type at index 2. A type mismatch skips the command comparison,
        // so only the first failure is logged.
        if (isRSI() && data[2] != getExpectedRSIType()) {
            Logger2.error(String.format("NG Response: RSI type mismatch [0x%X expected 0x%X]", data[2], getExpectedRSIType()));
            validResponse = false;
        }
        if (validResponse) {
            expectedCommand = getResponseCommand();
            if (expectedCommand != mPayloadCommand) {
                Logger2.error(String.format("NG Response: command mismatch [0x%X expected 0x%X]", mPayloadCommand, expectedCommand));
                validResponse = false;
            }
        }
        return validResponse;
    }

    public boolean isSourceReader(){
        return getSourceResponse() == NigelConstants.TARGET.TARGET_SEC_BOARD;
    }

    public boolean isSourceSingleDevice(){
        return getSourceResponse() == NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD;
    }

    public boolean isSourceMainController(){
        return getSourceResponse() == NigelConstants.TARGET.TARGET_PRIMARY_BOARD;
    }

    public NigelCommandRequest getRequest() {
        return request;
    }

    public void setRequest(NigelCommandRequest request) {
        this.request = request;
    }

    public DevicePropertiesManager getDevicePropertiesManager(){
        return devicePropertiesManager;
    }

    /**
     * True stores error byte 1, which getErrorCode reports as COMMAND_NOT_SUPPORTED; false clears
     * the byte but leaves lastError as it is.
     */
    public void setHasErrors(boolean hasErrors){

        this.mErrorByte = hasErrors? 1:0;
    }

    @Override
    public String toString() {
        // Includes the expected command from getResponseCommand, not the command decoded from the
        // frame.
        return String.format("%1$s : command= %2$s  last error= %3$s", getClass().getSimpleName(), getResponseCommand(),lastError);
    }
}
