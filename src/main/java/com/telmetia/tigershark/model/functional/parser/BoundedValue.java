/*
 * Keeps one device setting value together with its initial value, the value before the last set,
 * and optional minimum and maximum bounds, and also defines the property-name keys and small state
 * and mode enums. Each write from the constructors, setValue and readExternal goes through
 * setCurrentValue, which moves the current value into prevValue, clamps the new value to the
 * bounds, and recomputes changed against the initial value. isChanged therefore means "differs
 * from the initial value", and justChanged means "differs from the value before the last set".
 * reinit makes the current value the new baseline. writeExternal and readExternal stream the
 * initial value and then the current value.
 */
package com.telmetia.tigershark.model.functional.parser;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import unnamed.Logger2;

/**
 * Base class for all bounded values.
 * <p>
 * Bounded value class is used to track the data sent to the device. It can be
 * compared to the previous/current value and an updated values can be pulled
 * out if needed. It can optionally have min and max bounds. When you set the
 * new value, that value is automatically checked against the bounds (if they
 * exist) and then it is stored to the local variable.
 */
@SuppressWarnings({"PMD.AvoidSynchronizedStatement", "PMD.SwitchDensity",
                   "PMD.TooManyMethods", "PMD.TooManyFields", "PMD.UnusedLocalVariable",
                   "PMD.SuspiciousEqualsMethodName", "PMD.UncommentedEmptyMethod",
                   "PMD.EmptyMethodInAbstractClassShouldBeAbstract", "PMD.ExcessiveClassLength"})
public class BoundedValue implements Externalizable, Serializable {
    /*
     * Enum of the property keys.
     */
    public enum PropertyKey {
        /**
         * Each constant name here is spelled the same as the text of a String constant declared
         * below, where one exists, for example PROP_LOCK_NAME. So PropertyKey.valueOf turns such a
         * string into its key, and name() turns the key back into the string. valueOf throws
         * IllegalArgumentException for text with no constant here. Declaration order fixes
         * ordinal(), so a constant inserted in the middle shifts the ordinals of every later one.
         */
        PROP_LOCK_NAME,
        PROP_RELOCK_DELAY,
        PROP_PROP_DELAY,
        PROP_NUISANCE_DELAY,
        PROP_LOCK_TIME_DATE,
        PROP_LOCK_MODEL_NUMBER,
        PROP_LOCK_OVERRIDE_PRIVACY,
        PROP_LOCK_OVERRIDE_PIN,
        PROP_LOCK_IGNORE_KEYPAD,
        PROP_LOCK_RECORD_LOCK_UNLOCK_EVT,
        PROP_ADALOCK_DELAY,
        PROP_ATTEMPTS_BEFORE_LOCKOUT,
        PROP_LOCK_FUNCTION,
        PROP_LOCK_MAX_USERS,
        PROP_LOCK_MAX_USER_BLOCK_SIZE,
        PROP_LOCK_MAX_USER_BLOCK,
        PROP_LOCK_MAX_AUDITS,
        PROP_LOCK_MAX_AUDIT_BLOCK_SIZE,
        PROP_LOCK_MAX_AUDIT_BLOCK,
        PROP_LOCK_TYPE,
        PROP_MANUAL_PROGRAMMING_STATE,
        PROP_ENABLE_LED_INDICATION,
        PROP_BLINK_INTERIOR_LED_IN_PRIVACY_MODE,
        PROP_GENDER,
        PROP_CONNECTIVITY_STATE,
        PROP_ADDR_ACU,
        PROP_ADDR_ACP,
        PROP_LAST_SYNC_TIME,
        //main MCU.
        PROP_LOCKMOTOR_CYCLES_MANUFACTURE,
        PROP_LOCKMOTOR_CYCLES_BATTERY_CHANGE,
        PROP_UNAUTH_CREDENTIALS,
        PROP_PHY_ERRS,
        PROP_WAKEUP_COUNT,
        PROP_UNCOMPLETE_CRED_READ_COUNT,
        // Communication MCU.
        PROP_CONNECTIVITY_LOSS_COUNT,
        // Born dates
        PROP_MAIN_BORN_DATE,
        PROP_READER_BORN_DATE,
        PROP_COMMM_BORN_DATE,
        // Days in use
        PROP_MAIN_DAYS_IN_USE,
        //Installation date
        PROP_READER_INSTALLATION_DATE,
        PROP_COMMM_INSTALLATION_DATE,
        //In service date
        PROP_IN_SERVICE_DATE,
        PROP_HARDWARE_VERSION,
        //Misc special
        PROP_NUM_CLUTCH_GUARD_ERR,
        PROP_NUM_TAMPER_ACTIVATION,
        PROP_INTERKEY_TIMEOUT,
        PROP_DAYLIGHT_SAVINGS_TIME,
        PROP_MAG_CARD_TRACK,
        // Serial numbers.
        PROP_MAIN_SERIAL_NUMBER,
        PROP_READER_SERIAL_NUMBER,
        PROP_COMM_SERIAL_NUMBER,
        // pin search digits or pin lenght
        PROP_PIN_SEARCH_DIGITS,
        // PIM firmware version
        PROP_PIM_MAIN_FIRMWARE_VERSION,
        PROP_PIM_MAIN_BL_VERSION,
        PROP_PIM_MAIN_HW_VERSION,
        PROP_PIM_PIB_SERIAL_NUMBER,
        PROP_PIM_PIB_BORN_DATE,
        PROP_PIM_PIB_DAYS_IN_USE,
        PROP_PIM_RADIO_FW_VERSION,
        // Firmware versions.
        PROP_COMM_FIRMWARE_VERSION,
        PROP_MAIN_FIRMWARE_VERSION,
        PROP_MAIN_BL_VERSION,
        PROP_MAIN_HW_VERSION,
        PROP_READER_HW_VERSION,
        PROP_COMM_HW_VERSION,
        PROP_CRED_FIRMWARE_VERSION,
        PROP_SUPPORT_PIC12_VERSION,
        PROP_CRED_BL_VERSION,
        // power fail safe
        PROP_POWER_FAILSAFE_VAL,
        // Comm MCU
        PROP_COMM_FAIL_MODE,
        // set number
        PROP_MAX_CACHE_ENTRIES,
        // set communication host
        PROP_COMMUNICATION_HOST,
        // WAPM
        PROP_WAPM_COMM_FIRMWARE_VERSION,
        PROP_WAPM_TYPE,
        PROP_WAPM_CHANNEL_NUM,
        // WAPM locks
        PROP_WAPM_LOCK_MODE,
        PROP_WAPM_LATCH_TYPE,
        PROP_WAPM_CARD_CONV_TYPE,
        PROP_WAPM_EXT_UNLOCK,
        PROP_WAPM_RXT,
        PROP_WAPM_RXT_SIFT,
        PROP_WAPM_MAG_TRACK,
        PROP_WAPM_HEARTBEAT_VAL,
        PROP_WAPM_FIRST_VAL,
        PROP_WAPM_RETRY_VAL,
        PROP_WAPM_DELAY_VAL,
        PROP_WAPM_RELATCH_TIME,
        PROP_WAPM_RELATCH_AFTER,
        PROP_WAPM_CM_DATABITS,
        PROP_WAPM_CM_NOPURGE,
        PROP_WAPM_CM_DENYACT,
        PROP_WAPM_CM_FCMODE,
        PROP_WAPM_HILO_RTE,
        PROP_WAPM_HILO_TROUBLE,
        PROP_WAPM_HILO_DOOROPEN,
        PROP_WAPM_PRE_ENABLE_ALARM,
        PROP_WAPM_DOOR_HELD_OPEN,
        PROP_WAPM_RANGE_MIN,
        PROP_WAPM_RANGE_MAX,
        PROP_WAPM_IPB,
        PROP_WAPM_BEEPER_TONE,
        PROP_MAIN_BATTERY_VAL,
        PROP_LITHIUM_BATTERY_VAL,
        PROP_MAIN_BATTERY_TYPE,
        PROP_PIN_REQD_LED_MODE,
        PROP_WAPM_IPB_CONFIG,
        // WAPM - two IPB
        PROP_WAPM_IPB_ONLINE_CONFIG,
        PROP_WAPM_IPB_OFFLINE_CONFIG,

        PROP_WAPM_ACP_TIMEOUT,
        PROP_WAPM_WOR_TIMEOUT,
        PROP_WAPM_LOCK_BUTTON_RESP,
        PROP_WAPM_IPB_LONG_BUTTON_PRESS_RESP,
        PROP_WAPM_LOCK_MOTOR,
        PROP_WAPM_LOCK_READER_TAMPER,
        PROP_WAPM_LOCK_BATTERY,
        PROP_WAPM_LOCK_DOOR_POSITION,
        PROP_WAPM_LOCK_EXIT_REQUEST,
        PROP_WAPM_LOCK_ENTER_REQUEST,
        PROP_WAPM_RF_COMMUNICATION_LOSS,

         /* PIM RELATED ATTRIBUTES  */
        PROP_PIM_DCS,
        PROP_PIM_ADDR,
        PROP_PIM_RSD_ADDR,
        PROP_PIM_CHANNEL_NUM,
        PROP_PIM_TYPE,
        PROP_PIM_SOURCE_ID,

        /* PROVISIONED READER supported Property */

        PROP_RDR_BKLIGHT_TIMEOUT,
        PROP_RDR_KPD_OUT_FORMAT,
        PROP_RDR_KPD_INTERFACE_FORMAT,
        PROP_RDR_KPD_FACILITY_CODE,
        PROP_RDR_NUM_KEYS_TO_BUFFER,
        PROP_RDR_KEYSTROKE_TIMEOUT,
        PROP_RDR_MAG_TRACK1_SELECTION,
        PROP_RDR_MAG_TRACK2_SELECTION,
        PROP_RDR_MAG_TRACK3_SELECTION,
        PROP_RDR_MAG_TRACK1_CONFIG,
        PROP_RDR_MAG_TRACK2_CONFIG,
        PROP_RDR_MAG_TRACK3_CONFIG,
        PROP_RDR_MAG_CARD_LOW_PWR_WAKEUP,
        PROP_RDR_PROX_CONFIG_HID,
        PROP_RDR_PROX_CONFIG_GECACY,
        PROP_RDR_PROX_CONFIG_AWID,
        PROP_RDR_GE_PROX_CONFIG,
        PROP_RDR_SMART_14443_UID,
        PROP_RDR_SMART_14443_SECURE,
        PROP_RDR_SMART_14443_EV1,
        PROP_RDR_SMART_14443_75PIV,
        PROP_RDR_SMART_14443_200PIV,
        PROP_RDR_SMART_15693_UID,
        PROP_RDR_SMART_ICLASS_UID,
        PROP_RDR_EXT_PIV_FORMAT,
        PROP_RDR_BEEPER_TONE_NORMAL_OP,
        PROP_RDR_BEEPER_TONE_PROGRAMMER_OP,
        PROP_RDR_DELAY_BTW_CREDENTIAL_PIN,
        PROP_RDR_ACCESS_ATTMPTS_BFORE_LCKOUT,
        PROP_RDR_OUTPUT_TYPE,
        PROP_RDR_FACILITY_CODE,
        PROP_RDR_OUTPUT_FORMAT,
        PROP_RDR_KEYS_BUFFERED,

        /*-----PEELER OEM PIB Properties-------*/
        PROP_RS485_ADDRESS,
        PROP_PIB_NUM_DOORS,
        PROP_PIB_DOOR1_RS485_ADDR,
        PROP_PIB_DOOR2_RS485_ADDR,
        PROP_PIB_PROTOCOL,
        PROP_PIB_OUTPUT_TYPE,
        PROP_PIB_CONFIG_BYTE1,
        PROP_PIB_CONFIG_BYTE2,
        PROP_PIB_CONFIG_BYTE3,
        PROP_PIB_CONFIG_BYTE4,
        PROP_PIB_CONFIG_BYTE5,
        PROP_PIB_CONFIG_BYTE6,
        PROP_PIB_CONFIG_BYTE7,
        PROP_PIB_CONFIG_BYTE8,
        PROP_PIB_CONFIG_BYTE9,
        PROP_PIB_CONFIG_BYTE10,
        PROP_PIM_OUTPUT_TYPE,
        // Relay status
        PROP_STRIKE_RELAY,
        PROP_AUX_RELAY,
        PROP_ALARM_RELAY,
        // wiegand reader
        PROP_WRI_RDR1_FACILITY_CODE,
        PROP_WRI_RDR1_OUTPUT_FORMAT,
        PROP_WRI_RDR2_FACILITY_CODE,
        PROP_WRI_RDR2_OUTPUT_FORMAT,
        // DPS
        PROP_FORCED_DOOR_ALARM,
        PROP_INVERT_DPS,
        PROP_INVERT_RTX,
        PROP_INVERT_READER1_TAMPER,
        PROP_INVERT_READER2_TAMPER,
        PROP_ALARM_RESET,
        PROP_ANTI_TAILGATE,
        PROP_DPS_INSTALLED,

        /* WI - Inputs */
        PROP_WRI_REQUEST_TO_ENTER,
        PROP_WRI_REQUEST_TO_EXIT,
        PROP_WRI_READER1_TAMPER,
        PROP_WRI_READER2_TAMPER,
        PROP_WRI_DOOR_POSITION_SWITCH,
        PROP_LITHIUM_BATTERY_NUISANCE_DELAY,
        PROP_CT5000_PIV_FORMAT,
        PROP_PIN_REQUIRED_FEEDBACK,
        PROP_LINKED_PIM_INFO,
        // alerts
        PROP_DEADBOLT_POSITION,
        PROP_DOOR_POSITION_SWITCH,
        PROP_REQUEST_TO_EXIT,
        PROP_CLUTCH_POSITION,
        PROP_KEY_OVERRIDE,
        PROP_REQUEST_TO_ENTER,
        PROP_TAMPER,

        // IPB Blinking
        PROP_IPB_BLINKING,

        //Schalge lock
        PROP_SCHLAGE,
        // battery level and status
        PROP_MAIN_BATTERY_STATE,
        PROP_LITHIUM_BATTERY_STATE,
        PROP_NO_OF_BITS_CRED_DATA,
        PROP_CREDENTIAL_DATA,
        PROP_HILO_ENTER_REQUEST,
        PROP_SUPPORT_FOR_EXTENDED_PIV,
        PROP_FIRMWARE_MODELTYPE_CAP_INFO,
        PROP_MODEL_TYPE_KEYPAD_SUPPORT_INFO,
        PROP_SUPPORT_FOR_PIM_MODEL_TYPE,
        PROP_SUPPORT_FOR_OEM_CODE,
        // leverage to keep track of partner ID.
        PROP_PARTNER_ID,
        PROP_APM_PARTNER_ID,
        //Used to get the iclass format of the reader
        PROP_RDR_SMART_ICLASS_FORMAT,
        PROP_RDR_SMART_ICLASS_SECURE,
        PROP_REMOTE_RELEASE,
        PROP_SUPPORT_NINJA,
        PROP_APM_MAIN_SERIAL_NUMBER,
        PROP_APM_READER_SERIAL_NUMBER,
        PROP_APM_COMM_SERIAL_NUMBER,
        PROP_ENABLE_NIGEL_AUDITS,
        PROP_RDR_SMART_14443_SECURE_MIFARE_PLUS,
        PROP_RDR_APPLE_NFC,
        PROP_RDR_TRA_SECURITY,
        PROP_RDR_INCREASED_CARD_READ_ATTEMPTS,
        PROP_RDR_CUSTOM_KEY,
        PROP_SUPPORT_FIPS,
        PROP_FIPS201_2_AUTHENTICATION,
        PROP_OCCUP_INDICATOR_BLINK_MODE_1,
        PROP_OCCUP_INDICATOR_BLINK_MODE_2,
        PROP_OFFLINE_LOCK_DOWN,
        PROP_ADA_COMPLIANT_IPB,
    }

    // These String constants are property-name keys. Most carry their own name as text. A few,
    // such as this one and PROP_SUPPORT_OFFLINE_LOCKDOWN, have no PropertyKey constant of the same
    // name, so valueOf cannot turn them into a PropertyKey.
    public static final String PROP_SUPPORT_APPLE_NFC_CREDENTIAL =
        "PROP_SUPPORT_APPLE_NFC_CREDENTIAL";
    public static final String PROP_SUPPORT_OFFLINE_LOCKDOWN =
        "PROP_SUPPORT_OFFLINE_LOCKDOWN";
    // Names such as PROP_LAST_SYNC_TIME and PROP_WAPM_TYPE appear both here and in PropertyKey
    // with the same text. A key can therefore be written either as the String constant or as the
    // matching PropertyKey constant's name().
    public static final String PROP_LAST_SYNC_TIME = "PROP_LAST_SYNC_TIME";
    public static final String PROP_WAPM_TYPE = "PROP_WAPM_TYPE";
    public static final String PROP_CONNECTIVITY_STATE = "PROP_CONNECTIVITY_STATE";
    // Lock properties
    public static final String PROP_LOCK_NAME = "PROP_LOCK_NAME";
    public static final String PROP_RELOCK_DELAY = "PROP_RELOCK_DELAY";
    public static final String PROP_PROP_DELAY = "PROP_PROP_DELAY";
    public static final String PROP_NUISANCE_DELAY = "PROP_NUISANCE_DELAY";
    public static final String PROP_LOCK_TIME_DATE = "PROP_LOCK_TIME_DATE";
    public static final String PROP_LOCK_MODEL_NUMBER = "PROP_LOCK_MODEL_NUMBER";
    public static final String PROP_LOCK_OVERRIDE_PRIVACY = "PROP_LOCK_OVERRIDE_PRIVACY";
    public static final String PROP_LOCK_OVERRIDE_PIN = "PROP_LOCK_OVERRIDE_PIN";
    public static final String PROP_LOCK_IGNORE_KEYPAD = "PROP_LOCK_IGNORE_KEYPAD";
    public static final String PROP_LOCK_RECORD_LOCK_UNLOCK_EVT = "PROP_LOCK_RECORD_LOCK_UNLOCK_EVT";
    public static final String PROP_ADALOCK_DELAY = "PROP_ADALOCK_DELAY";
    public static final String PROP_ATTEMPTS_BEFORE_LOCKOUT = "PROP_ATTEMPTS_BEFORE_LOCKOUT";
    public static final String PROP_LOCK_MAX_USERS = "PROP_LOCK_MAX_USERS";
    public static final String PROP_LOCK_MAX_USER_BLOCK_SIZE = "PROP_LOCK_MAX_USER_BLOCK_SIZE";
    public static final String PROP_LOCK_MAX_USER_BLOCK = "PROP_LOCK_MAX_USER_BLOCK";
    public static final String PROP_LOCK_MAX_AUDITS = "PROP_LOCK_MAX_AUDITS";
    public static final String PROP_LOCK_MAX_AUDIT_BLOCK_SIZE = "PROP_LOCK_MAX_AUDIT_BLOCK_SIZE";
    public static final String PROP_LOCK_MAX_AUDIT_BLOCK = "PROP_LOCK_MAX_AUDIT_BLOCK";
    public static final String PROP_LOCK_TYPE = "PROP_LOCK_TYPE";
    public static final String PROP_MANUAL_PROGRAMMING_STATE = "PROP_MANUAL_PROGRAMMING_STATE";
    public static final String PROP_ENABLE_LED_INDICATION = "PROP_ENABLE_LED_INDICATION";
    public static final String PROP_BLINK_INTERIOR_LED_IN_PRIVACY_MODE =
        "PROP_BLINK_INTERIOR_LED_IN_PRIVACY_MODE";
    // Unlike PROP_PROP_DELAY above, this text has no PropertyKey constant, so it is a string-only
    // key.
    public static final String PROP_DOOR_PROPERTY_DELAY = "PROP_DOOR_PROPERTY_DELAY";
    // Counters
    public static final String PROP_LOCKMOTOR_CYCLES_MANUFACTURE = "PROP_LOCKMOTOR_CYCLES_MANUFACTURE";
    public static final String PROP_LOCKMOTOR_CYCLES_BATTERY_CHANGE =
        "PROP_LOCKMOTOR_CYCLES_BATTERY_CHANGE";
    public static final String PROP_UNAUTH_CREDENTIALS = "PROP_UNAUTH_CREDENTIALS";
    public static final String PROP_PHY_ERRS = "PROP_PHY_ERRS";
    public static final String PROP_WAKEUP_COUNT = "PROP_WAKEUP_COUNT";
    public static final String PROP_CONNECTIVITY_LOSS_COUNT = "PROP_CONNECTIVITY_LOSS_COUNT";
    public static final String PROP_NUM_CLUTCH_GUARD_ERR = "PROP_NUM_CLUTCH_GUARD_ERR";
    public static final String PROP_NUM_TAMPER_ACTIVATION = "PROP_NUM_TAMPER_ACTIVATION";
    public static final String PROP_INTERKEY_TIMEOUT = "PROP_INTERKEY_TIMEOUT";
    // Dates
    public static final String PROP_MAIN_BORN_DATE = "PROP_MAIN_BORN_DATE";
    public static final String PROP_READER_BORN_DATE = "PROP_READER_BORN_DATE";
    public static final String PROP_COMMM_BORN_DATE = "PROP_COMMM_BORN_DATE";
    public static final String PROP_MAIN_DAYS_IN_USE = "PROP_MAIN_DAYS_IN_USE";
    public static final String PROP_READER_INSTALLATION_DATE = "PROP_READER_INSTALLATION_DATE";
    public static final String PROP_COMMM_INSTALLATION_DATE = "PROP_COMMM_INSTALLATION_DATE";
    // Serial numbers
    public static final String PROP_MAIN_SERIAL_NUMBER = "PROP_MAIN_SERIAL_NUMBER";
    public static final String PROP_READER_SERIAL_NUMBER = "PROP_READER_SERIAL_NUMBER";
    public static final String PROP_COMM_SERIAL_NUMBER = "PROP_COMM_SERIAL_NUMBER";
    public static final String PROP_PIN_SEARCH_DIGITS = "PROP_PIN_SEARCH_DIGITS";
    // Firmware and hardware versions
    public static final String PROP_COMM_FIRMWARE_VERSION = "PROP_COMM_FIRMWARE_VERSION";
    public static final String PROP_MAIN_FIRMWARE_VERSION = "PROP_MAIN_FIRMWARE_VERSION";
    public static final String PROP_MAIN_BL_VERSION = "PROP_MAIN_BL_VERSION";
    // The main unit has two bootloader keys. PROP_MAIN_BL_VERSION has a PropertyKey constant, and
    // PROP_MAIN_BOOTLOADER_VERSION does not. Because they are different strings, they name
    // different entries in any string-keyed lookup.
    public static final String PROP_MAIN_BOOTLOADER_VERSION = "PROP_MAIN_BOOTLOADER_VERSION";
    public static final String PROP_MAIN_HW_VERSION = "PROP_MAIN_HW_VERSION";
    public static final String PROP_READER_HW_VERSION = "PROP_READER_HW_VERSION";
    public static final String PROP_CRED_FIRMWARE_VERSION = "PROP_CRED_FIRMWARE_VERSION";
    public static final String PROP_CRED_BL_VERSION = "PROP_CRED_BL_VERSION";
    public static final String PROP_CRED_CARD_DETECTION_FIRMWARE_VERSION =
        "PROP_CRED_CARD_DETECTION_FIRMWARE_VERSION";
    public static final String PROP_POWER_FAILSAFE_VAL = "PROP_POWER_FAILSAFE_VAL";
    public static final String PROP_COMM_FAIL_MODE = "PROP_COMM_FAIL_MODE";
    public static final String PROP_MAX_CACHE_ENTRIES = "PROP_MAX_CACHE_ENTRIES";
    public static final String PROP_COMMUNICATION_HOST = "PROP_COMMUNICATION_HOST";
    // Battery
    public static final String PROP_MAIN_BATTERY_VAL = "PROP_MAIN_BATTERY_VAL";
    public static final String PROP_LITHIUM_BATTERY_VAL = "PROP_LITHIUM_BATTERY_VAL";
    public static final String PROP_MAIN_BATTERY_TYPE = "PROP_MAIN_BATTERY_TYPE";
    public static final String PROP_RF_KEY_STATUS = "PROP_RF_KEY_STATUS";
    /* WAPM locks */
    public static final String PROP_WAPM_LOCK_MODE = "PROP_WAPM_LOCK_MODE";
    public static final String PROP_WAPM_LATCH_TYPE = "PROP_WAPM_LATCH_TYPE";
    public static final String PROP_WAPM_CARD_CONV_TYPE = "PROP_WAPM_CARD_CONV_TYPE";
    public static final String PROP_WAPM_EXT_UNLOCK = "PROP_WAPM_EXT_UNLOCK";
    public static final String PROP_WAPM_RXT = "PROP_WAPM_RXT";
    public static final String PROP_WAPM_RXT_SIFT = "PROP_WAPM_RXT_SIFT";
    public static final String PROP_WAPM_MAG_TRACK = "PROP_WAPM_MAG_TRACK";
    public static final String PROP_WAPM_HEARTBEAT_VAL = "PROP_WAPM_HEARTBEAT_VAL";
    public static final String PROP_WAPM_FIRST_VAL = "PROP_WAPM_FIRST_VAL";
    public static final String PROP_WAPM_RETRY_VAL = "PROP_WAPM_RETRY_VAL";
    public static final String PROP_WAPM_DELAY_VAL = "PROP_WAPM_DELAY_VAL";
    public static final String PROP_WAPM_RELATCH_TIME = "PROP_WAPM_RELATCH_TIME";
    public static final String PROP_WAPM_RELATCH_AFTER = "PROP_WAPM_RELATCH_AFTER";
    public static final String PROP_WAPM_CM_DATABITS = "PROP_WAPM_CM_DATABITS";
    public static final String PROP_WAPM_CM_NOPURGE = "PROP_WAPM_CM_NOPURGE";
    public static final String PROP_WAPM_CM_DENYACT = "PROP_WAPM_CM_DENYACT";
    public static final String PROP_WAPM_CM_FCMODE = "PROP_WAPM_CM_FCMODE";
    public static final String PROP_WAPM_HILO_RTE = "PROP_WAPM_HILO_RTE";
    public static final String PROP_WAPM_HILO_TROUBLE = "PROP_WAPM_HILO_TROUBLE";
    public static final String PROP_WAPM_HILO_DOOROPEN = "PROP_WAPM_HILO_DOOROPEN";
    public static final String PROP_WAPM_PRE_ENABLE_ALARM = "PROP_WAPM_PRE_ENABLE_ALARM";
    public static final String PROP_WAPM_DOOR_HELD_OPEN = "PROP_WAPM_DOOR_HELD_OPEN";
    public static final String PROP_WAPM_ACP_TIMEOUT = "PROP_WAPM_ACP_TIMEOUT";
    public static final String PROP_WAPM_RANGE_MIN = "PROP_WAPM_RANGE_MIN";
    public static final String PROP_WAPM_RANGE_MAX = "PROP_WAPM_RANGE_MAX";
    public static final String PROP_WAPM_WOR_TIMEOUT = "PROP_WAPM_WOR_TIMEOUT";
    public static final String PROP_WAPM_RF_COMMUNICATION_LOSS =
            "PROP_WAPM_RF_COMMUNICATION_LOSS";
    public static final String PROP_WAPM_LOCK_MOTOR = "PROP_WAPM_LOCK_MOTOR";
    public static final String PROP_WAPM_LOCK_READER_TAMPER = "PROP_WAPM_LOCK_READER_TAMPER";
    public static final String PROP_WAPM_LOCK_BATTERY = "PROP_WAPM_LOCK_BATTERY";
    public static final String PROP_WAPM_LOCK_DOOR_POSITION = "PROP_WAPM_LOCK_DOOR_POSITION";
    public static final String PROP_WAPM_LOCK_EXIT_REQUEST = "PROP_WAPM_LOCK_EXIT_REQUEST";
    public static final String PROP_WAPM_LOCK_ENTER_REQUEST = "PROP_WAPM_LOCK_ENTER_REQUEST";
    public static final String PROP_PIN_REQD_LED_MODE = "PROP_PIN_REQD_LED_MODE";

    public static final String PROP_WAPM_IPB = "PROP_WAPM_IPB";
    public static final String PROP_WAPM_IPB_LONG_BUTTON_PRESS_RESP =
        "PROP_WAPM_IPB_LONG_BUTTON_PRESS_RESP";

    // PIM readers supported.
    public static final String PROP_RDR_BKLIGHT_TIMEOUT = "PROP_RDR_BKLIGHT_TIMEOUT";
    public static final String PROP_RDR_KPD_OUT_FORMAT = "PROP_RDR_KPD_OUT_FORMAT";
    public static final String PROP_RDR_KPD_INTERFACE_FORMAT = "PROP_RDR_KPD_INTERFACE_FORMAT";
    public static final String PROP_RDR_KPD_FACILITY_CODE = "PROP_RDR_KPD_FACILITY_CODE";
    public static final String PROP_RDR_NUM_KEYS_TO_BUFFER = "PROP_RDR_NUM_KEYS_TO_BUFFER";
    public static final String PROP_RDR_KEYSTROKE_TIMEOUT = "PROP_RDR_KEYSTROKE_TIMEOUT";
    public static final String PROP_RDR_MAG_CARD_LOW_PWR_WAKEUP =
        "PROP_RDR_MAG_CARD_LOW_PWR_WAKEUP";
    public static final String PROP_RDR_MAG_TRACK1_CONFIG = "PROP_RDR_MAG_TRACK1_CONFIG";
    public static final String PROP_RDR_MAG_TRACK2_CONFIG = "PROP_RDR_MAG_TRACK2_CONFIG";
    public static final String PROP_RDR_MAG_TRACK3_CONFIG = "PROP_RDR_MAG_TRACK3_CONFIG";
    public static final String PROP_RDR_PROX_CONFIG_HID = "PROP_RDR_PROX_CONFIG_HID";
    public static final String PROP_RDR_PROX_CONFIG_GECACY = "PROP_RDR_PROX_CONFIG_GECACY";
    public static final String PROP_RDR_PROX_CONFIG_AWID = "PROP_RDR_PROX_CONFIG_AWID";
    public static final String PROP_RDR_GE_PROX_CONFIG = "PROP_RDR_GE_PROX_CONFIG";
    public static final String PROP_RDR_SMART_14443_UID = "PROP_RDR_SMART_14443_UID";
    public static final String PROP_RDR_SMART_14443_SECURE = "PROP_RDR_SMART_14443_SECURE";
    public static final String PROP_RDR_SMART_ICLASS_FORMAT =
        "PROP_RDR_SMART_ICLASS_FORMAT";
    public static final String PROP_RDR_SMART_ICLASS_SECURE =
        "PROP_RDR_SMART_ICLASS_SECURE";
    public static final String PROP_RDR_SMART_14443_EV1 = "PROP_RDR_SMART_14443_EV1";
    public static final String PROP_RDR_SMART_14443_75PIV = "PROP_RDR_SMART_14443_75PIV";
    public static final String PROP_RDR_SMART_14443_200PIV = "PROP_RDR_SMART_14443_200PIV";
    public static final String PROP_RDR_SMART_15693_UID = "PROP_RDR_SMART_15693_UID";
    public static final String PROP_RDR_SMART_ICLASS_UID = "PROP_RDR_SMART_ICLASS_UID";
    public static final String PROP_RDR_EXT_PIV_FORMAT = "PROP_RDR_EXT_PIV_FORMAT";
    public static final String PROP_RDR_BEEPER_TONE_NORMAL_OP = "PROP_RDR_BEEPER_TONE_NORMAL_OP";
    public static final String PROP_RS485_ADDRESS = "PROP_RS485_ADDRESS";
    public static final String PROP_PIB_PROTOCOL = "PROP_PIB_PROTOCOL";
    public static final String PROP_PIB_OUTPUT_TYPE = "PROP_PIB_OUTPUT_TYPE";
    public static final String PROP_STRIKE_RELAY = "PROP_STRIKE_RELAY";
    public static final String PROP_AUX_RELAY = "PROP_AUX_RELAY";
    public static final String PROP_ALARM_RELAY = "PROP_ALARM_RELAY";
    public static final String PROP_WRI_RDR1_FACILITY_CODE = "PROP_WRI_RDR1_FACILITY_CODE";
    public static final String PROP_WRI_RDR1_OUTPUT_FORMAT = "PROP_WRI_RDR1_OUTPUT_FORMAT";
    public static final String PROP_WRI_RDR2_FACILITY_CODE = "PROP_WRI_RDR2_FACILITY_CODE";
    public static final String PROP_WRI_RDR2_OUTPUT_FORMAT = "PROP_WRI_RDR2_OUTPUT_FORMAT";
    public static final String PROP_FORCED_DOOR_ALARM = "PROP_FORCED_DOOR_ALARM";
    public static final String PROP_INVERT_DPS = "PROP_INVERT_DPS";
    public static final String PROP_INVERT_RTX = "PROP_INVERT_RTX";
    public static final String PROP_INVERT_READER1_TAMPER = "PROP_INVERT_READER1_TAMPER";
    public static final String PROP_INVERT_READER2_TAMPER = "PROP_INVERT_READER2_TAMPER";
    public static final String PROP_ALARM_RESET = "PROP_ALARM_RESET";
    public static final String PROP_ANTI_TAILGATE ="PROP_ANTI_TAILGATE";
    public static final String PROP_DPS_INSTALLED ="PROP_DPS_INSTALLED";
    // Wiegand inputs
    public static final String PROP_WRI_REQUEST_TO_ENTER = "PROP_WRI_REQUEST_TO_ENTER";
    public static final String PROP_WRI_REQUEST_TO_EXIT = "PROP_WRI_REQUEST_TO_EXIT";
    public static final String PROP_WRI_READER1_TAMPER = "PROP_WRI_READER1_TAMPER";
    public static final String PROP_WRI_READER2_TAMPER = "PROP_WRI_READER2_TAMPER";
    public static final String PROP_WRI_DOOR_POSITION_SWITCH = "PROP_WRI_DOOR_POSITION_SWITCH";
    public static final String PROP_PIB_NUM_DOORS = "PROP_PIB_NUM_DOORS";
    public static final String PROP_PIB_DOOR1_RS485_ADDR = "PROP_PIB_DOOR1_RS485_ADDR";
    public static final String PROP_PIB_DOOR2_RS485_ADDR = "PROP_PIB_DOOR2_RS485_ADDR";
    // These PIB names are aliases whose text is a generic PROP_PIB_CONFIG_BYTEn key, so the alias
    // and the PropertyKey constant of that name reach the same string. The byte number comes from
    // the text, not from the alias name; for example, PROP_PIB_LED_STANDARD is byte 2.
    public static final String PROP_PIB_BEEP_STD_INVERTED = "PROP_PIB_CONFIG_BYTE5";
    public static final String PROP_PIB_LED_STANDARD = "PROP_PIB_CONFIG_BYTE2";
    public static final String PROP_PIB_LED_STYLE = "PROP_PIB_CONFIG_BYTE3";
    public static final String PROP_PIB_LOCK_CONTROL_FROM_ACP = "PROP_PIB_CONFIG_BYTE4";
    public static final String PROP_PIB_DOOR_STATUS = "PROP_PIB_CONFIG_BYTE6";
    public static final String PROP_PIB_REQUEST_TO_EXIT = "PROP_PIB_CONFIG_BYTE7";
    public static final String PROP_PIB_SPARE = "PROP_PIB_CONFIG_BYTE8";
    public static final String PROP_PIB_SPARE_STATUS = "PROP_PIB_CONFIG_BYTE9";
    public static final String PROP_PIB_SPARE_PROVIDES = "PROP_PIB_CONFIG_BYTE10";
    //PIB Properties
    public static final String PROP_PIB_LED_CONTROL = "PROP_PIB_CONFIG_BYTE1";
    public static final String PROP_PIM_OUTPUT_TYPE = "PROP_PIM_OUTPUT_TYPE";

    //PIM related field
    public static final String PROP_PIM_TYPE = "PROP_PIM_TYPE";
    public static final String PROP_PIM_SOURCE_ID = "PROP_PIM_SOURCE_ID";
    public static final String PROP_PIM_ADDR = "PROP_PIM_ADDR";
    public static final String PROP_PIM_RSD_ADDR = "PROP_PIM_RSD_ADDR";
    public static final String PROP_PIM_CHANNEL_NUM = "PROP_PIM_CHANNEL_NUM";
    public static final String PROP_PIM_MAIN_FIRMWARE_VERSION = "PROP_PIM_MAIN_FIRMWARE_VERSION";
    public static final String PROP_PIM_MAIN_BL_VERSION = "PROP_PIM_MAIN_BL_VERSION";
    public static final String PROP_PIM_MAIN_HW_VERSION = "PROP_PIM_MAIN_HW_VERSION";
    public static final String PROP_PIM_PIB_SERIAL_NUMBER = "PROP_PIM_PIB_SERIAL_NUMBER";
    public static final String PROP_PIM_PIB_BORN_DATE = "PROP_PIM_PIB_BORN_DATE";
    public static final String PROP_PIM_PIB_DAYS_IN_USE = "PROP_PIM_PIB_DAYS_IN_USE";
    public static final String PROP_PIM_RADIO_FW_VERSION = "PROP_PIM_RADIO_FW_VERSION";
    public static final String PROP_PIM_DCS = "PROP_PIM_DCS";

    public static final String PROP_LITHIUM_BATTERY_NUISANCE_DELAY =
        "PROP_LITHIUM_BATTERY_NUISANCE_DELAY";
    public static final String PROP_CT5000_PIV_FORMAT = "PROP_CT5000_PIV_FORMAT";
    public static final String PROP_PIN_REQUIRED_FEEDBACK = "PROP_PIN_REQUIRED_FEEDBACK";
    public static final String PROP_LINKED_PIM_INFO = "PROP_LINKED_PIM_INFO";

    // Firmware capability params
    public static final String PROP_FIRMWARE_MODELTYPE_CAP_INFO =
        "PROP_FIRMWARE_MODELTYPE_CAP_INFO";
    // Keypad support info
    public static final String PROP_MODEL_TYPE_KEYPAD_SUPPORT_INFO =
        "PROP_MODEL_TYPE_KEYPAD_SUPPORT_INFO";
    public static final String PROP_SUPPORT_FOR_PIM_MODEL_TYPE =  "PROP_SUPPORT_FOR_PIM_MODEL_TYPE";
    public static final String PROP_SUPPORT_FOR_OEM_CODE = "PROP_SUPPORT_FOR_OEM_CODE";
    // leverage to keep track of partner ID.
    public static final String PROP_PARTNER_ID = "PROP_PARTNER_ID";

    public static final String PROP_APM_PARTNER_ID = "PROP_APM_PARTNER_ID";

    public static final String PROP_APM_MAIN_SERIAL_NUMBER = "PROP_APM_MAIN_SERIAL_NUMBER";
    public static final String PROP_APM_READER_SERIAL_NUMBER = "PROP_APM_READER_SERIAL_NUMBER";
    public static final String PROP_APM_COMM_SERIAL_NUMBER = "PROP_APM_COMM_SERIAL_NUMBER";

    public  static final String PROP_ENABLE_NIGEL_AUDITS = "PROP_ENABLE_NIGEL_AUDITS";
    public static final String PROP_DEADBOLT_POSITION = "PROP_DEADBOLT_POSITION";
    public static final String PROP_DOOR_POSITION_SWITCH = "PROP_DOOR_POSITION_SWITCH";
    public static final String PROP_REQUEST_TO_EXIT = "PROP_REQUEST_TO_EXIT";
    public static final String PROP_CLUTCH_POSITION = "PROP_CLUTCH_POSITION";
    public static final String PROP_KEY_OVERRIDE = "PROP_KEY_OVERRIDE";
    public static final String PROP_REQUEST_TO_ENTER = "PROP_REQUEST_TO_ENTER";
    public static final String PROP_TAMPER = "PROP_TAMPER";

    public static final String PROP_IPB_BLINKING = "PROP_IPB_BLINKING";

    public static final String PROP_SCHLAGE = "PROP_SCHLAGE";
    public static final String PROP_MAIN_BATTERY_STATE = "PROP_MAIN_BATTERY_STATE";
    public static final String PROP_LITHIUM_BATTERY_STATE = "PROP_LITHIUM_BATTERY_STATE";
    public static final String PROP_HILO_ENTER_REQUEST = "PROP_HILO_ENTER_REQUEST";
    public static final String PROP_SUPPORT_FOR_EXTENDED_PIV = "PROP_SUPPORT_FOR_EXTENDED_PIV";
    public static final String PROP_SUPPORT_GEN2_READERS = "PROP_SUPPORT_GEN2_READERS";
    public static final String PROP_REMOTE_RELEASE = "PROP_REMOTE_RELEASE";
    public static final String PROP_SUPPORT_NINJA = "PROP_SUPPORT_NINJA";
    // Feature support flags
    public static final String PROP_SUPPORT_PIC12_VERSION = "PROP_SUPPORT_PIC12_VERSION";
    public static final String PROP_SUPPORT_AD993_IPB = "PROP_SUPPORT_AD993_IPB";
    public static final String PROP_SUPPORT_CARD_READ_RETRIES = "PROP_SUPPORT_CARD_READ_RETRIES";
    public static final String PROP_SUPPORT_FELICA_CSN = "PROP_SUPPORT_FELICA_CSN";
    public static final String PROP_SUPPORT_MOTOR_CYCLE_COUNT = "PROP_SUPPORT_MOTOR_CYCLE_COUNT";
    public static final String PROP_SUPPORT_OCCUPANCY_INDICATOR = "PROP_SUPPORT_OCCUPANCY_INDICATOR";
    public static final String PROP_SUPPORT_PIVFORMAT_CT5K = "PROP_SUPPORT_PIVFORMAT_CT5K";
    public static final String INFOGRAPHICS_WL_LOCK_CARD_CONV_TYPE_SUPPORT =
        "INFOGRAPHICS_WL_LOCK_CARD_CONV_TYPE_SUPPORT";
    public static final String RECOGNITION_WL_LOCK_CARD_CONV_TYPE_SUPPORT =
        "RECOGNITION_WL_LOCK_CARD_CONV_TYPE_SUPPORT";
    public static final String APOLLO_WL_LOCK_CARD_CONV_TYPE_SUPPORT =
        "APOLLO_WL_LOCK_CARD_CONV_TYPE_SUPPORT";
    public static final String STANDART_WL_LOCK_CARD_CONV_TYPE_SUPPORT =
        "STANDART_WL_LOCK_CARD_CONV_TYPE_SUPPORT";
    public static final String INTERFLEX_WL_LOCK_CARD_CONV_TYPE_SUPPORT =
        "INTERFLEX_WL_LOCK_CARD_CONV_TYPE_SUPPORT";

    public static final String PROP_SUPPORT_MIFARE_PLUS = "PROP_SUPPORT_MIFARE_PLUS";

    public static final String PROP_RDR_APPLE_NFC = "PROP_RDR_APPLE_NFC";
    public static final String PROP_RDR_TRA_SECURITY = "PROP_RDR_TRA_SECURITY";
    public static final String PROP_RDR_INCREASED_CARD_READ_ATTEMPTS =
        "PROP_RDR_INCREASED_CARD_READ_ATTEMPTS";
    public static final String PROP_RDR_SMART_14443_SECURE_MIFARE_PLUS =
        "PROP_RDR_SMART_14443_SECURE_MIFARE_PLUS";
    public static final String PROP_RDR_CUSTOM_KEY = "PROP_RDR_CUSTOM_KEY";
    // The text ends in _MODEL, unlike the constant name. Lookups must use the constant rather than
    // its name spelled out.
    public static final String PROP_SUPPORT_CO220 = "PROP_SUPPORT_CO220_MODEL";
    public static final String PROP_SUPPORT_FIPS = "PROP_SUPPORT_FIPS";
    // Unlike the FIPS keys beside it, this one has no PropertyKey constant.
    public static final String PROP_FIPS_140_3_SUPPORT = "PROP_FIPS_140_3_SUPPORT";
    public static final String PROP_FIPS201_2_AUTHENTICATION = "PROP_FIPS201_2_AUTHENTICATION";

    public static final String PROP_OCCUP_INDICATOR_BLINK_MODE_1 =
        "PROP_OCCUP_INDICATOR_BLINK_MODE_1";
    public static final String PROP_OCCUP_INDICATOR_BLINK_MODE_2 =
        "PROP_OCCUP_INDICATOR_BLINK_MODE_2";
    public static final String PROP_OFFLINE_LOCK_DOWN = "PROP_OFFLINE_LOCK_DOWN";
    public static final String PROP_ADA_COMPLIANT_IPB = "PROP_ADA_COMPLIANT_IPB";

    /**
     * Contact state enum.
     */
    public enum ContactState {
        /**
         * ContactState, SwitchState and DeadboltState list OPEN first, while RelayState,
         * TamperState, ReaderState and DpsState list CLOSED first. Their ordinal() values
         * therefore differ for the same word: OPEN is 0 here but 1 in RelayState.
         */
        OPEN, CLOSED, };

    /**
     * Switch state enum.
     */
    public enum SwitchState {
        OPEN, CLOSED, }

    /**
     * Deadbolt state enum.
     */
    public enum DeadboltState {
        OPEN, CLOSED, }

    /**
     * Connection type enum.
     */
    public enum ConnectionType {
        /**
         * DIRECT is ordinal 0 and PIB300 is 1. Reordering the names changes any code that stores
         * these positions.
         */
        DIRECT, PIB300, }

    /**
     * Relay state enum.
     */
    public enum RelayState {
        CLOSED, OPEN, }

    /**
     * Tamper state enum.
     */
    public enum TamperState {
        CLOSED, OPEN, }

    /**
     * Reader state enum.
     */
    public enum ReaderState {
        CLOSED, OPEN, }

    /**
     * Bus type enum.
     */
    public enum BusType {
        /**
         * VIP is ordinal 0 and RS485 is 1.
         */
        VIP, RS485, }


    // BatteryType and MainBatteryType hold the same three names but are distinct types, so a value
    // of one cannot be assigned to the other. Converting between them goes through name() or
    // ordinal(), which line up because the order matches.
    public enum BatteryType {
        BATTERY_TYPE4PACK, BATTERY_TYPE8PACK, BATTERY_TYPE_ON, }

    public enum DpsState {
        CLOSED, OPEN, }

    public enum FacilityCodeOption {
        /**
         * The single option exposes its int through the public value field.
         */
        ENABLE_FACILITY_CODE(7);

        public final int value;

        FacilityCodeOption(int option) {
            this.value = option;
        }
    }  


    // CardInputMode adds AUTOMATIC after the two names CardFormat also has. WIEGAND and MAGNETIC
    // therefore keep ordinals 0 and 1 in both enums.
    public enum CardInputMode {

        WIEGAND,
        MAGNETIC,
        AUTOMATIC;

    }

    public enum CardFormat {
        WIEGAND,
        MAGNETIC;

    }

    public enum PivFormat {
        /**
         * value is the numeric format code, and titleResId is an Android string resource id from
         * the app's R class. PIV_FORMAT_UNKNOWN, with value -1 and title id 0, is what both
         * lookups below return when nothing matches.
         */
        PIV_FORMAT_UNKNOWN(-1, 0),
        PIV_DISABLED(0, com.telmetia.tigershark.R.string.IDS_STRING_IPB_DISABLED),
        PIV_FORMAT_1_RESERVED(1, com.telmetia.tigershark.R.string.IDS_STRING_PIV_FORMAT1),
        PIV_FORMAT_2(2, com.telmetia.tigershark.R.string.IDS_STRING_PIV_FORMAT2),
        PIV_FORMAT_3_RESERVED(3, com.telmetia.tigershark.R.string.IDS_STRING_PIV_FORMAT3),
        PIV_FORMAT_4(4, com.telmetia.tigershark.R.string.IDS_STRING_PIV_FORMAT4),
        PIV_FORMAT_5(5, com.telmetia.tigershark.R.string.IDS_STRING_PIV_FORMAT5),
        PIV_FORMAT_6(6, com.telmetia.tigershark.R.string.IDS_STRING_PIV_FORMAT6),
        PIV_FORMAT_7(7, com.telmetia.tigershark.R.string.IDS_STRING_PIV_FORMAT7),
        PIV_FORMAT_8(8, com.telmetia.tigershark.R.string.IDS_STRING_PIV_FORMAT8),
        PIV_FORMAT_9(9, com.telmetia.tigershark.R.string.IDS_STRING_PIV_FORMAT9),
        PIV_FORMAT_10(10, com.telmetia.tigershark.R.string.IDS_STRING_PIV_FORMAT10),
        PIV_FORMAT_11(11, com.telmetia.tigershark.R.string.IDS_STRING_PIV_FORMAT11),
        PIV_FORMAT_12(12, com.telmetia.tigershark.R.string.IDS_STRING_PIV_FORMAT12),
        PIV_FORMAT_13(13, com.telmetia.tigershark.R.string.IDS_STRING_PIV_FORMAT13),
        PIV_FORMAT_14(14, com.telmetia.tigershark.R.string.IDS_STRING_PIV_FORMAT14),
        PIV_FORMAT_15(15, com.telmetia.tigershark.R.string.IDS_STRING_PIV_FORMAT15);

        final public int value;
        final public int titleResId;

        PivFormat(int value, int titleResId) {
            this.value = value;
            this.titleResId = titleResId;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose title id
         * matches. An id that is not in the table gives PIV_FORMAT_UNKNOWN rather than null.
         */
        public static PivFormat getFormatByTitleResId(int titleResId) {
            for (PivFormat pivFormat : PivFormat.values()) {
                if (pivFormat.titleResId == titleResId) {
                    return pivFormat;
                }
            }

            return PIV_FORMAT_UNKNOWN;
        }

        /**
         * Runs the same scan keyed on the numeric code. For example, 4 gives PIV_FORMAT_4, and 16
         * or -2 give PIV_FORMAT_UNKNOWN. -1 also yields PIV_FORMAT_UNKNOWN because that is its own
         * value. Callers never receive null.
         */
        public static PivFormat getFormatByValue(int value) {
            for (PivFormat pivFormat : PivFormat.values()) {
                if (pivFormat.value == value) {
                    return pivFormat;
                }
            }

            return PIV_FORMAT_UNKNOWN;
        }
    }

    /**
     * Room Function enum
     */
    public enum RoomFunction {
        /**
         * value is the numeric code of each function, with UNKNOWN at -1.
         */
        UNKNOWN(-1),
        OFFICE(0),
        PRIVACY(1),
        STOREROOM(2),
        APT_FUNCTION(3),
        CLASSROOM(4),
        DORMITORY(5),
        /**
         * CLASSROOM_SECURITY carries 1, the same code as PRIVACY. Any search by value that stops
         * at the first match in declaration order finds PRIVACY for 1.
         */
        CLASSROOM_SECURITY(1);

        public final int value;

        RoomFunction(int roomFunction) {
            this.value = roomFunction;
        }
    }

    public enum IclassFormat {
        /**
         * value holds the int for each format, with 0 for none.
         */
        ICLASS_FORMAT_NONE(0),
        ICLASS_FORMAT_64_BIT_CSN(4);

        public final int value;

        IclassFormat(int iclassFormat) {
            this.value = iclassFormat;
        }
    }

    public enum LedMode {
        LED_MODE_DISABLED,
        LED_MODE_1,
        LED_MODE_2,
    }

    public enum RelockMode {
        TIMER_ONLY,
        DOOR_OPEN_OR_TIMER,
        DOOR_CLOSE_OR_TIMER;

        // Helper methods
        public static RelockMode getTypeByValue(byte value) {
            // Maps a byte back to the constant whose ordinal equals it. For example, 0 gives
            // TIMER_ONLY and 2 gives DOOR_CLOSE_OR_TIMER. Any other byte, such as 3 or -1, leaves
            // the loop without a match and returns null, so callers must check for null.
            RelockMode[] values = RelockMode.values();

            for (RelockMode type : values) {
                if (type.getByteOrdinal() == value) {
                    return type;
                }
            }

            return null;
        }

        /**
         * The byte code is the declaration position. Reordering or inserting constants changes the
         * codes that both this method and getTypeByValue use.
         */
        public byte getByteOrdinal() {
            return (byte)this.ordinal();
        }
    }

    // DISABLE, LOCK and UNLOCK sit at ordinals 0, 1 and 2, the same order CommFailMode uses for
    // its disable, lock and unlock constants.
    public enum LockCommand {
        DISABLE,
        LOCK,
        UNLOCK,
    }

    // OfflineLockAction and FailSafeMode both have SECURE_LOCK at ordinal 1, but AS_IS is at 0 in
    // one and 2 in the other. Their ordinals are therefore not interchangeable.
    public enum OfflineLockAction {
        AS_IS,
        SECURE_LOCK,
        UNLOCK_LOCK,
    }

    public enum FailSafeMode {
        UNSECURE_UNLOCK,
        SECURE_LOCK,
        AS_IS,
    }

    public enum ProxConfig {
        RDR_PROX_CONFIG_GE4002,
        RDR_PROX_CONFIG_GE4001,
    }

    public enum CardDataMode {
        FULL_CARD,
        FACILITY_CODE,
    }

    public enum HiLoStatus {
        HI_LOW_STATUS_LOW,
        HI_LOW_STATUS_HIGH,
    }

    // The seven modes run from ordinal 0 for NORMAL_OPERATION to 6 for OFFLINE_LOCKDOWN.
    public enum LedBlinkMode {
        NORMAL_OPERATION,
        DISABLE_LED_BLINKING,
        BLINK_LED_LOCKED,
        BLINK_LED_PRIVACY,
        OCCUPANCY_FAST_BLINK,
        OCCUPANCY_SLOW_BLINK,
        OFFLINE_LOCKDOWN,
    }

    // The ordinals match LockCommand one for one: disable 0, lock 1, unlock 2.
    public enum CommFailMode {
        COMM_FAIL_MODE_DISABLE, COMM_FAIL_MODE_LOCK, COMM_FAIL_MODE_UNLOCK,
    }

    public enum MainBatteryType {
        BATTERY_TYPE4PACK,
        BATTERY_TYPE8PACK,
        BATTERY_TYPE_ON,
    }
    /**
     * Helper function to get the current value, or null if none is set.
     *
     * @param <T>
     * @return
     */
    public <T extends Serializable> T getValue() {
        // Passing null as the default means the result is null whenever no current value is set. T
        // is inferred at the call site, so the unchecked cast fails only where the caller assigns
        // the result to an incompatible type.
        return getValue(null);
    }

    /**
     * Helper function to get the current value of this bounded value.
     *
     * @param <T>
     * @param defaultValue
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T extends Serializable> T getValue(T defaultValue) {
        // default value to send back
        T val = defaultValue;

        // The default is returned only when currentValue is null. A non-null value of a type other
        // than T is still returned, and the erased cast turns into a ClassCastException at the
        // caller's assignment. For example, String s = getValue("x") fails on an Integer current
        // value.
        if (this.currentValue != null) {
            val = (T)this.currentValue;
        }

        return val;
    }

    public <T extends Serializable> T getInitialValue() {
        // Returns the baseline that isChanged, equals and hashCode compare with; reinit and
        // readExternal replace it. It is never clamped, so it can lie outside the bounds even
        // though a Comparable current value is clamped.
        return (T)initialValue;
    }

    public <T extends Serializable> T getPreviousValue() {
        // Holds the clamped value that was current before the most recent setCurrentValue. It is
        // null on a fresh object and right after reinit.
        return (T)prevValue;
    }


    public boolean setValue(Serializable currentValue) {
        // Leaves mIsTransformedValue as it was, so a flag set by the two-argument overload stays
        // in effect for later plain sets.
        return setCurrentValue(currentValue);
    }

    public boolean setValue(Serializable currentValue, boolean isTransformed) {
        // The flag is stored before the value is written and plays no part in changed; only
        // isModifiedByUser reports it. The result is the same changed flag that setCurrentValue
        // returns.
        mIsTransformedValue = isTransformed;
        return setCurrentValue(currentValue);
    }


    /*
     * protected pre-set members, these are accessed from the derived classes.
     */
    protected Serializable initialValue;
    // The value last set, after clamping. null means unset and makes getValue return its default.
    protected Serializable currentValue;
    protected Serializable prevValue; // value before last setting
    // The bounds are fixed at construction and are not streamed by writeExternal. A null bound
    // disables that side of the clamp. The three-argument constructor types both bounds as the
    // same V, while a current value of a different Number type is still compared through doubles
    // in cmp.
    protected final Serializable minValue;
    protected final Serializable maxValue;
    // True when the current value differs from initialValue by equals. It is recomputed on each
    // setCurrentValue and cleared by reinit.
    protected boolean changed;
    // Not written by writeExternal, so an object filled by readExternal keeps the false it got
    // from this initializer.
    protected boolean mIsTransformedValue = false; // This is used to mark whether the value is normal unit or transformed.

    /**
     * Constructor for Bounded Value.
     */
    public BoundedValue() {
        // Externalizable deserialization needs a public no-argument constructor. Here every value
        // starts null, no bounds apply, and changed is false because a null current value matches
        // a null initial value.
        this(null, null, null);
    }

    /**
     * Constructor for Bounded Value.
     *
     * @param initialValue
     */
    public BoundedValue(Serializable initialValue) {
        // Has no bounds, so the initial value is stored unchanged as current, and changed starts
        // false because the value equals itself.
        this(initialValue, null, null);
    }

    /**
     * Constructor for the bounded value class.
     *
     * @param initialValue default value of the field
     * @param minValue minimum threshold of this field
     * @param maxValue maximum threshold of this field
     */
    public <V extends Serializable & Comparable<V>>BoundedValue(
                                      Serializable initialValue,
                                      V minValue,
                                      V maxValue) {
        // The fields are assigned before setCurrentValue runs, because it reads minValue, maxValue
        // and initialValue. prevValue ends up null since currentValue is still null at that point.
        this.initialValue = initialValue;
        this.minValue = minValue;
        this.maxValue = maxValue;

        // The initial value is clamped into currentValue but kept raw in initialValue. For
        // example, with min 0, max 10 and initial 15, current becomes 10 and changed is true from
        // the start.
        setCurrentValue(initialValue);
    }


    // Returns the sign of a compared with b. Two Numbers of any boxed types are compared as
    // doubles, so Integer 3 against Long 5 gives -1, and Integer 5 against Double 5.0 gives 0.
    // Otherwise a.compareTo(b) decides. A null a throws NullPointerException; setCurrentValue
    // never passes null, since instanceof is false for null.
    public int cmp(Comparable a, Comparable b){
        int result;

        if (a instanceof Number && b instanceof Number) {
            // Boxing into Double lets compareTo order the values, placing -0.0 below 0.0 and NaN
            // above every other value.
            Double first = ((Number) a).doubleValue();
            Double second = ((Number) b).doubleValue();

            result = first.compareTo(second);
        } else {
            try {
                // Raw types defer type checks to run time. For example, an Integer bound compared
                // with a String value throws ClassCastException inside compareTo.
                result = a.compareTo(b);
            } catch (ClassCastException e) {
                //lets not explode for 'just a string'
                Logger2.log("String cannot be cast to integer.");
                // A failed comparison counts as equal. setCurrentValue then neither raises nor
                // lowers a value whose type does not match the bounds, and the value is stored as
                // given.
                result = 0;
            }
        }

        return result;
    }
    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object) {
        // Equality rests on initialValue alone; current and previous values, bounds and flags are
        // ignored. Two objects built from the same initial value are equal even after being set to
        // different values.
        if (this == object) {
            return true;
        }

        // instanceof lets an instance of a subclass equal a plain BoundedValue with the same
        // initial value.
        if (!(object instanceof BoundedValue)) {
            return false;
        }

        // Safe cast
        BoundedValue that = (BoundedValue)object;
        // Handles null on either side: two null initial values are equal, while a null on one side
        // only is not.
        boolean initialValuesAreEqual =
            (initialValue != null) ? initialValue.equals(that.initialValue)
                                       : that.initialValue == null;

        return initialValuesAreEqual;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    @SuppressWarnings("PMD.NonThreadSafeSingleton")
    public int hashCode() {
        // Uses only initialValue, matching equals, so equal objects hash alike, and null gives 0.
        // Because reinit and readExternal replace initialValue, an object held as a HashMap key or
        // HashSet member changes its hash when either runs.
        int hashCode = 0;
        if (initialValue != null) {
            hashCode = initialValue.hashCode();
        }

        return hashCode;
    }

    public boolean isChanged() {
        // Compares against initialValue, not against the previous value. For example, with initial
        // 5 and then two sets of 7, isChanged stays true while justChanged turns false after the
        // second set.
        return changed;
    }

    public boolean isModifiedByUser() {
        // Reports the flag given to setValue(Serializable, boolean), not whether the value
        // changed. It stays false until that overload passes true.
        return mIsTransformedValue;
    }

    /**
     * Tells whether the last set changed the value compared to the previous one.
     *
     * @return true, if just changed
     */
    public boolean justChanged() {
        // With no previous value, any non-null current value counts as a change. This is the case
        // right after construction with a non-null initial value and right after reinit.
        if (this.prevValue == null) {
            return (this.currentValue == null) ? false : true;
        }

        // Uses equals on the clamped values. For example, with max 10 and a current of 10, setting
        // 12 stores 10 again, and this returns false.
        return !this.prevValue.equals(this.currentValue);
    }

    /**
     * @param input the external object input to read
     * @throws IOException if there is an error reading
     * @throws ClassNotFoundException if the class wasn't found
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput input) throws IOException,
                                                      ClassNotFoundException {
        // Reads in the order writeExternal writes: the initial value first, then the current
        // value.
        initialValue = (Serializable)input.readObject();
        // The current value goes through setValue, so it is clamped and changed is recomputed
        // against the value just read. prevValue takes whatever currentValue held before, which is
        // null on an object made by the no-argument constructor, and no bounds apply there.
        setValue((Serializable)input.readObject());
    }

    public void reinit() {
        // Makes the present value the baseline. Afterwards isChanged is false, and equals and
        // hashCode use the new value.
        initialValue = currentValue;
        // Clearing prevValue makes justChanged return true whenever the current value is non-null,
        // until the next set.
        prevValue = null;
        changed = false;
    }

    /**
     * This helper function sets the currentValue to theValue. It also
     * does limit check (i.e. makes sure the new value is not below minValue or
     * above maxValue if maxValue exists). Note: Any value of theValue can be
     * set, but will be limited by minValue & maxValue if they are present. Note
     * that this function does not do any class type checking (or rather the
     * implementation does not care what the real type of this class is because
     * it only tracks Comparable values). It is the caller's responsibility to
     * do type checking if needed.
     *
     * @param theValue new value to set for this field
     * @return true if value was changed, false otherwise
     */
    @SuppressWarnings({"PMD.CompareObjectsWithEquals", "unchecked"})
    public boolean setCurrentValue(Serializable theValue) {
        // prevValue receives the old current value before anything else. Even a call that stores
        // the same value again records it as previous.
        prevValue = currentValue;
        // The raw value is stored first and replaced by a bound only if it falls outside. A null
        // or non-Comparable value skips both checks and is kept as given.
        currentValue = theValue;

        // Cap current value by min. value, otherwise by max. value

        if ((minValue != null) && (currentValue instanceof Comparable)
                && (0 < cmp((Comparable)minValue, (Comparable)currentValue))) {
            // Reached when min compares above the value. For example, with min 0 and a value of
            // -3, cmp(0, -3) is 1, so the stored value becomes the min object itself, of the
            // bound's type rather than the caller's.
            currentValue = minValue;
        }
        else if (maxValue != null) {
            // The max check runs only when the min check did not replace the value, so a value
            // below min is never compared with max.
            if (currentValue instanceof Comparable) {
                Comparable currentValueComparable = (Comparable)currentValue;
                Comparable maxValueComparable = (Comparable)maxValue;
                // A negative cmp(max, value) means the value is larger. For example, max 10 and
                // value 12 give -1, so 10 is stored; a value equal to max gives 0 and is kept.
                if (0 > cmp(maxValueComparable,
                                        currentValueComparable)) {
                    currentValue = maxValue;
                }
            }
        }
        // changed compares the clamped value with the unclamped initialValue using equals, which
        // is type-sensitive unlike cmp. For example, an initial Integer 5 followed by a set of
        // Long 5 counts as changed.
        if (initialValue == null) {
            // With no initial value, any non-null value is a change.
            changed = !(currentValue == null);
        } else {
            changed = !initialValue.equals(currentValue);
        }

        // Returns the changed flag, not whether this call altered the value. For example, setting
        // the same differing value twice returns true both times.
        return changed;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Shows only the current value. Two objects that print alike may still differ in equals,
        // which looks at the initial value.
        return "{currentValue:" + currentValue + "}";
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        // Writes only these two values, in this order, which readExternal reads back. Bounds,
        // prevValue, changed and mIsTransformedValue are not stored; changed is recomputed on
        // read.
        output.writeObject(initialValue);
        output.writeObject(currentValue);
    }
}
