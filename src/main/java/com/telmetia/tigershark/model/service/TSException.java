/*
 * Defines the checked exception the service layer throws, which carries a TSExceptionCode, an
 * optional user-facing text and optional Serializable extra data alongside the ordinary detail
 * message. Several enums implement the empty marker interface TSExceptionCode. ErrorCode numbers
 * its constants by ordinal, while ProgramLockErrorCode, ParserErrorCode, FirmwareUpgradeErrorType
 * and AuthErrorCode use numbers given per constant. Static factories build instances for common
 * codes, and getErrorDescription turns ErrorCode and FirmwareUpgradeErrorType codes into Android
 * string resources so a description can be filled in from a Context. Callers test the code with
 * the is...Error helpers, and wrapWithLocalizedMessage re-wraps an exception with a new
 * user-facing text while keeping the original as its cause.
 */
package com.telmetia.tigershark.model.service;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.telmetia.tigershark.R;

import java.io.Serializable;

import unnamed.AppHolder;

/**
 * This class works as a data container for error information that can be during our service work.
 * TSException returns an error code represented by TSExceptionCode interface. See
 * {@link com.telmetia.tigershark.model.service.TSException.TSExceptionCode
 * TSException.TSExceptionCode}
 */
public class TSException extends Exception {
    /**
     * Builds an exception whose detail message is the given description, with no localized text
     * and no additional data, so getLocalizedMessage falls back to this description.
     */
    public static TSException errorWithDescription(final String description, final TSExceptionCode code){
        return new TSException(description, null, code, null);
    }

    /**
     * Enumeration with possible error codes
     */
    public enum ErrorCode implements TSExceptionCode{
        /**
         * Code values come from ordinal(), so NO_ERROR is 0 and CONNECTION_TIMEOUT is 1;
         * inserting, removing or reordering constants renumbers every constant after the change.
         */
        NO_ERROR,
        CONNECTION_TIMEOUT,
        CONNECTION_CONNECT_FAILED,
        CONNECTION_INVALID_RESPONSE,
        CONNECTION_BROKEN_CONNECTION,
        CONNECTION_NOT_TRUSTABLE_DATA,
        CONNECTION_NO_CLOCK_AVAILABLE,
        INVALID_SERVICE_ERROR,
        COMMAND_NOT_SUPPORTED,
        DEVICE_IS_NOT_IN_PROGRAM_MODE,
        CONNECTION_AUTHENTICATION_ERROR,
        COMMAND_EXECUTION_ERROR,
        DEVICE_BUSY_ERROR,
        DEVICE_NOT_PAIRED_ERROR,
        INVALID_PARAMETER_USER_ERROR,
        DOOR_IS_NOT_LINKED,
        FDR_NOT_SUPPORTED,
        INVALID_CLOUD_DATA_CREDENTIALS,
        INTERNAL_SERVER_ERROR,
        FILE_WRITE_ERROR,
        BATTERY_TOO_LOW,
        GENERAL_ERROR,
        LOCK_IN_OFFLINE_LOCKDOWN_MODE,
        LOCK_IN_PRIVACY_SECURE_MODE,
        PAIR_PASSWORD_CHANGED,
        KEY_RESET;

        /**
         * Not an override: TSExceptionCode declares no methods, so callers need the concrete enum
         * type to read a number.
         */
        public int getCodeValue(){
            return ordinal();
        }
    }

    /**
     * Error codes that can occur while programming a lock.
     */
    public enum ProgramLockErrorCode implements TSExceptionCode{
        /**
         * Values run from 2000 to 2006 with 2999 for UNKNOWN, apart from the parser (1000s),
         * firmware-upgrade (3000s) and auth (4000s) ranges.
         */
        NO_ERROR(2000),
        SIMPLE_PROGRAM_LOCK(2001),
        NO_USERS_TO_PROGRAM(2002),
        TOO_MANY_USERS(2003),
        INVALID_CRC(2004),
        UNKNOWN_LOCK(2005),
        LOCK_DATE_UPDATE_REQUIRED(2006),
        UNKNOWN(2999);

        private int value;

        ProgramLockErrorCode(int value){
            this.value = value;
        }

        public int getCodeValue(){
            return this.value;
        }
    }

    /**
     * Parser failures use 1000 to 1008, while DOOR_FILE_NOT_COMPATIBLE sits apart at 9999.
     */
    public enum ParserErrorCode implements TSExceptionCode {
        UNKNOWN(1000),
        CANT_READ_FILE(1001),
        EMPTY_FILE(1002),
        INCORRECT_EVENT_DESCRIPTION_FORMAT(1003),
        INCORRECT_DATA_EXPRESSION_PATTERN(1004),
        INCORRECT_DOOR_DESCRIPTION_FORMAT(1005),
        INCORRECT_HEADER_FORMAT(1006),
        FIRMWARE_HEADER_IS_EMPTY(1007),
        FIRMWARE_FILE_PATH_IS_EMPTY(1008),
        DOOR_FILE_NOT_COMPATIBLE(9999);


        private int value;

        ParserErrorCode(int value){
            this.value = value;
        }

        public int getCodeValue(){
            return this.value;
        }
    }

    /**
     * Unlike the other code enums it has no getCodeValue, so its constants carry no number of
     * their own beyond ordinal().
     */
    public enum FirmwareUpdateErrorCode implements TSExceptionCode{
        EMPTY_FILE_ERROR,
        PROGRAMMING_ERROR,
        FLASH_WRITE_PROTECTED
    }

    /**
     * {@code FirmwareUpgradeErrorType} defines internal error codes that can occur during a firmware upgrade.
     */
    public enum FirmwareUpgradeErrorType implements TSExceptionCode {
        /**
         * Numbered consecutively from 3000 to 3024 in declaration order.
         */
        NO_FW_DATA(3000),
        FAILED_QUIT_PROGRAMMING_MODE(3001),
        FAILED_SENDING_FW_DATA_TO_LOCK(3002),
        FAILED_DECRYPTING_FW_DATA(3003),
        FAILED_PARSING_FW_FILE(3004),
        EMPTY_FIRMWARE_FILENAME(3005),
        EMPTY_FIRMWARE_FILEISABSENT(3006),
        EMPTY_FIRMWARE_FILE_INCORRECT_CRC(3007),
        PACKAGE_FILE_IS_EMPTY(3008),
        AUTHENTICATION_FAILED(3009),
        FW_FILE_WAS_NOT_FOUND_IN_PACKAGE(3010),
        UNABLE_TO_GET_FW_VERSION(3011),
        UNABLE_TO_GET_BL_VERSION(3012),
        FW_FILE_IS_INVALID(3013),
        LOCK_FIRMWARE_WAS_NOT_FOUND(3014),
        READER_FIRMWARE_WAS_NOT_FOUND(3015),
        ONE_OF_FIRMWARE_FILES_WAS_NOT_FOUND(3016),
        FIRMWARE_TARGETS_ARE_NOT_VALID(3017),
        NO_MODEL_ITEMS_TO_DISPLAY(3018),
        FAILED_DISABLE_FLASH_PROTECTION(3019),
        FAILED_BOOTLOADER_UPGRADE(3020),
        FAILED_TO_CHECK_FW_VERSION(3021),
        FAILED_GETTING_FIRMWARE_INFOS(3022),
        DEVICE_NOT_REQUIRE_MAINTAINENCE(3023),
        FIRMWARE_UPGRADE_FAIL(3024);

        private int value;

        FirmwareUpgradeErrorType(int value){
            this.value = value;
        }

        public int getCodeValue(){
            return value;
        }
    }

    public enum AuthErrorCode implements TSExceptionCode {
        /**
         * NEW_PASS_EMPTY and OLD_PASS_EMPTY use the no-argument constructor, so mValue keeps the
         * int default and getCodeValue returns 0 for both.
         */
        ALREADY_PAIRED(4000), OLD_PASS_INCORRECT(4001), PAIRING_PASS_CHANGED(4002), NEW_PASS_EMPTY, OLD_PASS_EMPTY;
        private int mValue;

        AuthErrorCode() {
        }

        private AuthErrorCode(int value) {
            this.mValue = value;
        }

        public int getCodeValue() {
            return this.mValue;
        }
    }

    /**
     * Has no methods; extending Serializable lets the code field be serialized along with the
     * exception.
     */
    public interface TSExceptionCode extends Serializable {
    }

    /**
     * Fixed so that serialized instances stay readable while the fields remain compatible.
     */
    private static final long serialVersionUID = 1699741668840200434L;

    /**
     * additional object containing additional data related to this particular error.
     */
    public final Serializable additionalData;
    /**
     * An error code which uniquely identify an error
     */
    public final TSExceptionCode code;
    /**
     * self user friendly message
     */
    public final String localizedMessage;

    /**
     * Message, code, localized text and data are all null, so every is...Error check answers
     * false.
     */
    public TSException() {
        this(null, null, null, null);
    }

    /**
     * Sets both texts but no additional data; when localizedMessage is null or empty,
     * getLocalizedMessage returns description instead.
     */
    public static TSException errorWithDescription(final String description, final String localizedMessage
            , final TSExceptionCode code){
        return new TSException(description, localizedMessage, code, null);
    }

    /**
     * Every factory ends here; message becomes the Throwable detail message returned by
     * getMessage, while localizedMessage is kept apart for getLocalizedMessage.
     */
    public TSException(String message, String localizedMessage, TSExceptionCode code, Serializable additionalData) {
        super(message);
        this.localizedMessage = localizedMessage;
        this.code = code;
        this.additionalData = additionalData;
    }

    /**
     * Code-only factories like this leave both texts null, so getMessage and getLocalizedMessage
     * return null unless the exception is later wrapped.
     */
    public static TSException alreadyPairedError() {
        return new TSException(null, null, AuthErrorCode.ALREADY_PAIRED, null);
    }

    public static TSException brokenConnectionError() {
        return new TSException(null, null, ErrorCode.CONNECTION_BROKEN_CONNECTION, null);
    }

    public static TSException commandNotSupported() {
        return new TSException(null, null, ErrorCode.COMMAND_NOT_SUPPORTED, null);
    }

    public static TSException connectFailedError() {
        return new TSException(null, null, ErrorCode.CONNECTION_CONNECT_FAILED, null);
    }

    /**
     * Uses the Application from AppHolder as the Context for the resource lookup, so no Context
     * has to be passed; codes outside ErrorCode and FirmwareUpgradeErrorType get an empty
     * description.
     */
    public static TSException errorWithDescription(final TSExceptionCode code) {
        Application app = AppHolder.getInstance().getApplication();
        // The looked-up text becomes the detail message, so with no localized text both getMessage
        // and getLocalizedMessage return it.
        return new TSException(getErrorDescription(app, code), null, code, null);
    }

    public static TSException errorWithDescription(final Context context, final TSExceptionCode code) {
        return new TSException(getErrorDescription(context, code), null, code, null);
    }

    /**
     * Sets every field; equivalent to calling the four-argument constructor.
     */
    public static TSException errorWithDescription(final String description, String localizedError, final TSExceptionCode code, Serializable additionalData) {
        return new TSException(description, localizedError, code, additionalData);
    }

    public static TSException errorWithDescription(final String description, final TSExceptionCode code, Serializable additionalData) {
        return new TSException(description, null, code, additionalData);
    }

    public static TSException generalError() {
        return new TSException(null, null, ErrorCode.GENERAL_ERROR, null);
    }

    /**
     * Each ErrorCode or FirmwareUpgradeErrorType constant picks a resource ID, and constants not
     * singled out fall to error_general; any other code type, or null, fails both instanceof tests
     * and yields "". Example: ErrorCode.CONNECTION_TIMEOUT resolves to
     * error_communication_timeout, while ParserErrorCode.EMPTY_FILE gives "".
     */
    public static String getErrorDescription(final Context context, final TSExceptionCode code) {
        int stringId;
        if (code instanceof ErrorCode) {
            switch ((ErrorCode) code) {
                // Authentication failure and not-in-program-mode share one message.
                case CONNECTION_AUTHENTICATION_ERROR:
                case DEVICE_IS_NOT_IN_PROGRAM_MODE:
                    stringId = R.string.IDS_STRING_LOCK_NOT_COUPLED;
                    break;
                case COMMAND_NOT_SUPPORTED:
                    stringId = R.string.IDS_STRING_UNSUPPORTED_CMD;
                    break;
                case CONNECTION_TIMEOUT:
                    stringId = R.string.error_communication_timeout;
                    break;
                case CONNECTION_BROKEN_CONNECTION:
                case CONNECTION_CONNECT_FAILED:
                case CONNECTION_INVALID_RESPONSE:
                case CONNECTION_NO_CLOCK_AVAILABLE:
                case CONNECTION_NOT_TRUSTABLE_DATA:
                case INVALID_PARAMETER_USER_ERROR:
                case COMMAND_EXECUTION_ERROR:
                case DEVICE_BUSY_ERROR:
                case DEVICE_NOT_PAIRED_ERROR:
                case DOOR_IS_NOT_LINKED:
                case INVALID_CLOUD_DATA_CREDENTIALS:
                case INTERNAL_SERVER_ERROR:
                case INVALID_SERVICE_ERROR:
                case FILE_WRITE_ERROR:
                case GENERAL_ERROR:
                // The listed cases add nothing of their own; they, and any constant added later,
                // reach the general message through default.
                default:
                    stringId = R.string.error_general;
                    break;
            }
        } else if (code instanceof TSException.FirmwareUpgradeErrorType) {
            switch ((TSException.FirmwareUpgradeErrorType) code) {
                case EMPTY_FIRMWARE_FILENAME:
                    stringId = R.string.UPDATE_ERROR_EMPTY_FW_FILE_NAME;
                    break;
                case FW_FILE_WAS_NOT_FOUND_IN_PACKAGE:
                    stringId = R.string.UPDATE_ERROR_FW_FILE_NOT_FOUND_IN_PACKAGE;
                    break;
                case UNABLE_TO_GET_BL_VERSION:
                    stringId = R.string.UPDATE_ERROR_RETRIEVING_BOOTLOADER_VERSION;
                    break;
                case FAILED_BOOTLOADER_UPGRADE:
                    stringId = R.string.UPDATE_ERROR_UPGRADING_BOOTLOADER;
                    break;

                case NO_MODEL_ITEMS_TO_DISPLAY:
                case FAILED_DECRYPTING_FW_DATA:
                case FAILED_QUIT_PROGRAMMING_MODE:
                case FAILED_PARSING_FW_FILE:
                case EMPTY_FIRMWARE_FILEISABSENT:
                case EMPTY_FIRMWARE_FILE_INCORRECT_CRC:
                case PACKAGE_FILE_IS_EMPTY:
                case AUTHENTICATION_FAILED:
                case UNABLE_TO_GET_FW_VERSION:
                case FW_FILE_IS_INVALID:
                case LOCK_FIRMWARE_WAS_NOT_FOUND:
                case READER_FIRMWARE_WAS_NOT_FOUND:
                case ONE_OF_FIRMWARE_FILES_WAS_NOT_FOUND:
                case FIRMWARE_TARGETS_ARE_NOT_VALID:
                // No break is needed because this is the last branch of the switch.
                default:
                    stringId = R.string.error_general;
            }
        } else {
            // -1 marks a code with no resource mapping, which makes the lookup below return ""
            // without touching context.
            stringId = -1;
        }

        return stringId >= 0 ? context.getString(stringId) : "";
    }

    public static TSException invalidResponseError() {
        return new TSException(null, null, ErrorCode.CONNECTION_INVALID_RESPONSE, null);
    }

    public static TSException notTrustableDataError() {
        return new TSException(null, null, ErrorCode.CONNECTION_NOT_TRUSTABLE_DATA, null);
    }

    public static TSException oldPassEmptyError() {
        return new TSException(null, null, AuthErrorCode.OLD_PASS_EMPTY, null);
    }

    public static TSException timeoutError() {
        return new TSException(null, null, ErrorCode.CONNECTION_TIMEOUT, null);
    }

    /**
     * Null unless a constructor or factory with an additionalData argument supplied one.
     */
    public Serializable getAdditionalData() {
        return this.additionalData;
    }

    public TSExceptionCode getCode() {
        return this.code;
    }

    /**
     * Self user friendly message
     */
    @Override
    public String getLocalizedMessage() {
        // TextUtils.isEmpty treats null and "" alike, so an exception without user-facing text
        // reports its detail message, which Throwable.getLocalizedMessage returns by default.
        return TextUtils.isEmpty(localizedMessage) ? super.getLocalizedMessage() : localizedMessage;
    }

    /**
     * Each is...Error helper compares by identity, which is exact for enum constants; a null code
     * makes them all false.
     */
    public boolean isBrokenConnectionError() {
        return ErrorCode.CONNECTION_BROKEN_CONNECTION == this.code;
    }

    public boolean isCommandNotSupported() {
        return ErrorCode.COMMAND_NOT_SUPPORTED == this.code;
    }

    public boolean isConnectFailedError() {
        return ErrorCode.CONNECTION_CONNECT_FAILED == this.code;
    }

    public boolean isInvalidResponseError() {
        return ErrorCode.CONNECTION_INVALID_RESPONSE == this.code;
    }

    public boolean isNotAuthenticatedError() {
        return ErrorCode.CONNECTION_AUTHENTICATION_ERROR == this.code;
    }

    public boolean isNotInProgramModeError() {
        return ErrorCode.DEVICE_IS_NOT_IN_PROGRAM_MODE == this.code;
    }

    public boolean isNotTrustableDataError() {
        return ErrorCode.CONNECTION_NOT_TRUSTABLE_DATA == this.code;
    }

    public boolean isTimeoutError() {
        return ErrorCode.CONNECTION_TIMEOUT == this.code;
    }

    public String toString() {
        // Shows the detail message, not the localized one.
        return "TSException{mCode=" + this.code + ", message=" + getMessage() + '}';
    }

    public TSException wrapWithLocalizedMessage(String localizedMessage) {
        // Copies the detail message, code and additional data, replacing only the user-facing
        // text.
        TSException tsException = new TSException(getMessage(), localizedMessage, this.code, additionalData);
        // initCause succeeds because the constructor passed no cause; a Throwable allows it only
        // once, and this keeps the original stack trace reachable.
        tsException.initCause(this);
        return tsException;
    }
}
