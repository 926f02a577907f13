/*
 * Gathers the numeric vocabulary of the Nigel device protocol (frame bytes, bit masks, command,
 * response and sub-type codes) as int constants, plus enums that tie device, firmware, target and
 * address codes to Java values. Enums with an explicit code keep it in a field and look it up by
 * scanning values(), but they differ on a miss: some return a fallback constant and others return
 * null. EncryptionType and ApolloWLLockCardConvType have no code field, so their ordinals serve as
 * their numbers and declaration order matters. Bcd2Bin is the only numeric helper, turning a
 * packed BCD byte into its binary value.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import java.util.HashMap;
import java.util.Map;

import unnamed.Logger2;

public class NigelConstants {
    /**
     * Frame and marker values such as 254 and 255 do not fit a signed Java byte, so they are kept
     * as int; cast to byte they become negative, and a byte read from a stream must be masked with
     * 0xFF before it is compared with them.
     */
    public static final int START_OF_FRAME = 10;
    public static final int TYPE_NIGEL_EXD_CMD = 71;
    public static final int CMD_TYPE = 126;
    public static final int CMD_TYPE_EXD_LENGTH = 254;
    /**
     * Each mask is a single power of two, so flags combine with | and are tested with &; RFCOMM
     * loss and door position both use 4, lock motor and enter request both use 32, and no mask
     * here uses 8.
     */
    public static final int BIT_READER_TAMPER = 1;
    public static final int BIT_LOCK_BATTERY = 2;
    public static final int BIT_RFCOMM_LOSS = 4;
    public static final int BIT_DOOR_POSITION = 4;
    public static final int BIT_EXIT_REQUEST = 16;
    public static final int BIT_LOCK_MOTOR = 32;
    public static final int BIT_ENTER_REQUEST = 32;
    public static final int BIT_LINK_MODE_ENABLED = 64;
    /**
     * Codes are grouped by name only and numbers repeat across groups (68 is both
     * TYPE_POLL_WAPM_CRC and CMD_REQ_NIGEL_AUTH_CHALLENGE, 60 both
     * SEND_NIGEL_FLASH_STATE_CRC_COMMAND and SEND_NIGEL_BASIC_ONLINE_INFO_COMMAND), so a raw
     * number cannot be mapped back to one name on its own.
     */
    public static final int TYPE_POLL_WAPM_CRC = 68;
    public static final int TYPE_GET_WAPM_CONFIG = 56;
    public static final int TYPE_WAPM_LOCK_CONTROL = 79;
    public static final int TYPE_SET_NIGEL_WAPM_CONFIG = 4;
    public static final int TYPE_GET_NIGEL_WAPM_CONFIG = 5;
    public static final int TYPE_GET_WAPM_BATTERY_VAL = 6;
    public static final int CMD_SEND_NIGEL_TIME = 57;
    public static final int CMD_SEND_NIGEL_BASIC_OFFLINE_INFO = 59;
    public static final int SEND_NIGEL_FLASH_STATE_CRC_COMMAND = 60;
    public static final int CMD_HEREIS_NIGEL_BASIC_OFFLINE_INFO = 61;
    public static final int CMD_SEND_NIGEL_HW_FW_INFO = 62;
    public static final int DATA_EXE_CODE_SEG_COMMAND = 63;
    public static final int SEND_NIGEL_BASIC_ONLINE_INFO_COMMAND = 60;
    public static final int CMD_REQ_NIGEL_AUTH_CHALLENGE = 68;
    public static final int CMD_REQ_NIGEL_AUTH_RESULT = 69;
    public static final int CMD_SEND_NIGEL_BASIC_ONLINE_INFO = 70;
    public static final int SEND_NIGEL_CT5000_BASIC_OFFLINE_INFO_COMMAND = 70;
    public static final int CMD_HEREIS_NIGEL_BASIC_ONLINE_INFO = 71;
    public static final int CMD_SET_RS485_ADDRESS = 72;
    public static final int CMD_GET_READER_CONFIGURATION = 75;
    public static final int CMD_SET_READER_CONFIGURATION = 76;
    public static final int CMD_GET_BATTERY_VOLTAGE = 77;
    public static final int CMD_SEND_NIGEL_BASIC_PIB_INFO = 78;
    public static final int CMD_HEREIS_NIGEL_PIB_INFO = 79;
    public static final int CMD_SEND_NIGEL_BASIC_PIM_INFO = 84;
    public static final int CMD_HEREIS_NIGEL_PIM_INFO = 85;
    public static final int RES_HEREIS_NIGEL_DIAGNOSTIC_INFO_COMMAND = 50;
    public static final int RES_HEREIS_FIRMWARE_CAPABILITY_INFO = 80;
    public static final int CMD_SEND_NIGELCT5000_BASIC_OFFLINE_INFO = 86;
    public static final int CMD_HEREIS_NIGELCT5000_BASIC_OFFLINE_INFO = 87;
    public static final int CMD_SEND_WRI_READER_INFO = 88;
    public static final int CMD_HEREIS_WRI_READER_INFO = 89;
    public static final int CMD_GET_FIRMWARE_CAPABILITY_INFO = 100;
    public static final int CMD_HERE_IS_NIGEL_AUTH_HASH = 67;
    public static final int CMD_HEREIS_LOCK_ACTION_DATA = 98;
    public static final int TYPE_GET_APM_SERIAL_NUMBERS_CMD = 74;
    public static final int RES_TYPE_GET_PIM_CONFIG = 83;
    /**
     * Sub-types from 129 upward are above 127, so a sub-type read as a signed byte (130 arrives as
     * -126) has to be masked with 0xFF before it can equal these constants.
     */
    public static final int RES_SUB_TYPE_GET_PIM_FULL_CONFIG = 130;
    public static final int RES_SUB_TYPE_SET_PIM_CHANNEL = 129;
    public static final int RES_TYPE_GET_APM_SERIAL_NUMBERS = 90;
    public static final int RES_SUB_TYPE_APM_SERIAL_NUMBERS = 129;
    public static final int RES_SUB_TYPE_APM_READER_CONFIG = 143;
    public static final int TYPE_SET_PIM_LINK = 69;
    public static final int TYPE_SET_PIM_CHANNEL = 1;
    public static final int END_DATA_COMMAND = 53;
    /**
     * The only non-final field here: a shared, writable static that starts as false and can be
     * changed at run time by any code.
     */
    public static boolean SHOW_NIGEL_EXTENDED_AUDIT;
    public static final int RES_TYPE_SET_PIM_LINK = 48;
    public static final int CMD_ERASE_RF_KEY = 107;
    public static final int CMD_SEND_RF_KEY = 106;
    public static final int CMD_NIGEL_CLEAR_CACHE_COMMAND = 81;
    public static final int CMD_GET_RF_KEY_STATUS = 108;
    public static final int TYPE_GET_PIM_FULL_CONFIG = 2;
    public static final int TYPE_GET_FULL_FW_VERSION = 10;
    public static final int CMD_GET_LOCALE_INFO = 99;
    public static final int RES_TYPE_GET_WAPM_CONFIG = 50;
    public static final int RES_SUB_TYPE_GET_NIGEL_WAPM_CONFIG = 133;
    public static final int RES_SUB_TYPE_SET_NIGEL_WAPM_CONFIG = 132;
    public static final int RES_SUB_TYPE_GET_FULL_FW_VERSION = 138;
    public static final int RES_SUB_TYPE_BATTERY_VAL = 134;
    public static final int RES_SUB_TYPE_SET_WOR_VAL = 135;
    public static final int RES_SUB_TYPE_APM_PARTNER_ID = 141;
    /**
     * WOR bounds as plain ints; nothing in this class checks a value against them.
     */
    public static final int WAPM_WOR_MIN_RANGE = 0;
    public static final int WAPM_WOR_MAX_RANGE = 10;
    public static final int CDT_FIRST_STEP_VALUE = 100;
    public static final int CDT_DELAY_STEP_VALUE = 100;
    public static final int CDT_HEARTBEAT_STEP_VALUE = 15;
    public static final int CDT_DOORHELDTIME_STEP1_VALUE = 15;
    public static final int CDT_DOORHELDTIME_STEP2_VALUE = 5;
    public static final int TYPE_POLL_PIM_CRC = 58;
    public static final int TYPE_ABORT_PIM_LINK = 50;
    public static final int TYPE_GET_APM_SERIAL_NUMBERS = 1;
    public static final int TYPE_SET_PIM_WOR_TIMEOUT = 7;
    public static final int SYNC_BYTE = 255;
    public static final int RES_NIGEL_ACK = 48;
    public static final int RES_TYPE_POLL_PIM_CRC = 49;
    public static final int RES_TYPE_POLL_WAPM_CRC = 48;
    public static final int TYPE_GET_APM_READER_CONFIG = 15;
    public static final int TYPE_GET_APM_PARTNER_ID = 13;
    public static final int START_NIGEL_DATA_XFER_COMMAND = 51;
    public static final int SEND_NIGEL_BASIC_OFFLINE_INFO_COMMAND = 53;
    public static final int CMD_SEND_AUDIT_PACKET = 56;
    public static final int RES_SEND_AUDIT_PACKET_COMMAND = 51;
    public static final int SEND_NIGEL_HW_FW_INFO_COMMAND = 55;
    public static final int HERE_IS_NIGEL_PACKET_COMMAND = 52;
    public static final int RES_SEND_NIGEL_TIME_COMMAND = 52;
    public static final int RES_NIGEL_PACKET_ACK = 54;
    public static final int RES_REQ_NIGEL_AUTH_CHALLENGE = 58;
    public static final int RES_GET_READER_CONFIGURATION = 62;
    public static final int RES_GET_BATTERY_VOLTAGE = 63;
    public static final int RES_GET_WRI_READER_CONFIGURATION = 71;
    public static final int RES_SEND_NIGEL_BASIC_PIM_INFO = 69;
    public static final int CMD_HEREIS_NIGEL_DOOR_FRIENDLY_NAME = 96;
    public static final int RES_TYPE_EXTENDED_CMD = 54;
    public static final int CMD_SEND_NIGEL_DIAGNOSTIC_INFO = 50;
    public static final int RES_SEND_DIAGNOSTIC_DATA_COMMAND = 104;
    public static final int CMD_SEND_DIAGNOSTIC_DATA_PACKET = 103;
    public static final int CMD_SET_CO220_CONFIGURATION_INFO = 102;
    public static final int CMD_SEND_NIGEL_DOOR_NAME = 49;
    public static final int CMD_SEND_NIGEL_PIM_DIAGNOSTIC_INFO = 80;
    public static final int CMD_HERE_IS_NIGEL_TIME = 58;
    public static final int CMD_SEND_NIGEL_DOOR_FRIENDLY_NAME = 83;
    public static final int RES_REQ_NIGEL_AUTH_RESULT = 59;
    public static final int RES_SEND_NIGEL_BASIC_PIB_INFO = 65;
    public static final int RES_HEREIS_REQUESTED_LOCALE_INFO = 73;
    public static final int CMD_EXIT_PROGRAMMING_MODE = 66;
    public static final int RES_REQ_NIGEL_DOOR_FRIENDLY_NAME = 68;
    public static final int HEREIS_NIGEL_PIM_DIAGNOSTIC_INFO_COMMAND = 66;
    public static final int RES_HERELS_ERASE_RF_KEY_COMMAND = 110;
    public static final int RES_HERELS_FIPS_ACK_COMMAND = 111;

    /**
     * Converts packed BCD, where the high nibble is tens and the low nibble is units, to binary,
     * e.g. 0x47 (71) gives 7 + 40 = 47; bits above the low byte are dropped, and nibbles above 9
     * are not rejected, so 0xFF gives 15 + 150 = 165.
     */
    public static int Bcd2Bin(int b) {
        // The low nibble gives the units digit directly.
        char result = (char)(b & 15);
        // Multiplication binds tighter than the shift, so the masked high nibble (a multiple of
        // 16) is multiplied by 10 before it is shifted right by 4, which divides exactly: 0x40
        // gives 640 >> 4 = 40.
        result += (char)((b & 240) * 10 >> 4);

        // The char result is at most 165 and widens back to int without change.
        return result;
    }

    //region Enums
    public enum WAPM_TYPE {
        WAPM_UNKNOWN(-1),
        WAPM_IRL(0),
        WAPM_WISI(1),
        WAPM_WPR(2),
        WAPM_MIRL(3),
        WAPM_WRI(4),
        WAPM_AD401(5),
        WAPM_WRI401(6),
        WAPM_WPR401(7),
        WAPM_AD402(8),
        WAPM_WRI400(10),
        WAPM_WPR400B(11),
        WAPM_AD400B(12),
        WAPM_WRI400B(13);

        /**
         * Built lazily on the first getWapmTypeString call and reused after that.
         */
        private static Map<WAPM_TYPE, String> wapmTypeStringMap;
        private int value;

        WAPM_TYPE(int value) {
            this.value = value;
        }

        /**
         * Linear scan over values(); unlike TARGET.parse, a miss returns WAPM_UNKNOWN rather than
         * null, so callers always get a constant.
         */
        public static WAPM_TYPE getWapmTypeByValue (int value) {
            WAPM_TYPE[] wapmTypes = values();

            for (WAPM_TYPE type : wapmTypes) {
                if (type.getValue() == value) {
                    return type;
                }
            }

            return WAPM_UNKNOWN;
        }

        /**
         * Each string equals the constant's own name, and the map holds an entry for all fourteen
         * constants, so the not-found branch is only reached when type is null.
         */
        public static String getWapmTypeString(final WAPM_TYPE type) {

            if (wapmTypeStringMap == null) {

                // Anonymous HashMap subclass filled by an instance initializer block, so the
                // entries are added as the map is created.
                wapmTypeStringMap = new HashMap<WAPM_TYPE, String>() {

                    // Needed because the anonymous class inherits Serializable from HashMap.
                    private static final long serialVersionUID = -5195382073407849973L;

                    {
                        put(WAPM_UNKNOWN, "WAPM_UNKNOWN");
                        put(WAPM_IRL, "WAPM_IRL");
                        put(WAPM_WISI, "WAPM_WISI");
                        put(WAPM_WPR, "WAPM_WPR");
                        put(WAPM_MIRL, "WAPM_MIRL");
                        put(WAPM_WRI, "WAPM_WRI");
                        put(WAPM_AD401, "WAPM_AD401");
                        put(WAPM_AD402, "WAPM_AD402");
                        put(WAPM_WRI401, "WAPM_WRI401");
                        put(WAPM_WPR401, "WAPM_WPR401");
                        put(WAPM_WRI400, "WAPM_WRI400");
                        put(WAPM_WPR400B, "WAPM_WPR400B");
                        put(WAPM_AD400B, "WAPM_AD400B");
                        put(WAPM_WRI400B, "WAPM_WRI400B");
                    }
                };
            }

            String wapmTypeString = wapmTypeStringMap.get(type);

            // HashMap.get(null) finds nothing here, so a null type is logged and reported as
            // "WAPM_UNKNOWN".
            if (wapmTypeString == null) {
                Logger2.log("Wapm type not found, setting it as UNKNOWN");
                wapmTypeString = wapmTypeStringMap.get(WAPM_UNKNOWN);
            }

            return wapmTypeString;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Explicit codes: 0 and 1 are firmware kinds and 255 is used for not applicable; the enum has
     * no lookup from a code.
     */
    public enum FIRMWARE_TYPE {
        FIRMWARE_BOOTLOADER(0),
        FIRMWARE_FIRMWAREAPP(1),
        FIRMWARE_INAPPLICABLE(255);

        private int value;

        FIRMWARE_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum TARGET {
        TARGET_SEC_BOARD(0),
        TARGET_PRIMARY_BOARD(1),
        TARGET_SINGLE_PCB_BOARD(2),
        TARGET_INVALID(255);

        private int value;

        TARGET(int value) {
            this.value = value;
        }

        /**
         * Linear scan over values(); an unknown code returns null, so callers must check before
         * dereferencing.
         */
        public static TARGET parse(int value) {
            TARGET[] targets = values();

            for (TARGET target : targets) {
                if (target.getValue() == value) {
                    return target;
                }
            }

            return null;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * NigelDataTransferRequest picks ONLINE_ADDRESS (170) for a single-PCB target and
     * OFFLINE_ADDRESS (0) for all others.
     */
    public enum ADDRESS {
        OFFLINE_ADDRESS(0),
        ONLINE_ADDRESS(170),
        ADDRESS_NOT_APPLICABLE(171);

        private int value;

        ADDRESS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SUB_COMMAND {
        CMD_GENERIC(0),
        CMD_REFLASH_FIRMWARE(1),
        CMD_PROGRAM_DATABASE(2),
        CMD_COLLECT_AUDIT(3),
        CMD_PROGRAM_SMT(4),
        CMD_LCL(5),
        CMD_NOTAPPLICABLE(6),
        CMD_PROGRAM_ONETIME_USER(7);

        private int value;

        SUB_COMMAND(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes are not in declaration order (17 precedes 16, and 58 to 62 come after 68) and leave
     * gaps such as 33, 34, 44 to 49 and 63; every missing code parses to NONE.
     */
    public enum FirmwareFileHeaderModelType {
        RDR_PROX(0, "FILEHEADER_MODEL_RDR_PROX"),
        RDR_MAG(1, "FILEHEADER_MODEL_RDR_MAG"),
        RDR_SMART(2, "FILEHEADER_MODEL_RDR_SMART"),
        AD200(3, "FILEHEADER_MODEL_AD200"),
        AD250(4, "FILEHEADER_MODEL_AD250"),
        AD275(5, "FILEHEADER_MODEL_AD275"),
        AD400(6, "FILEHEADER_MODEL_AD400"),
        AD300(7, "FILEHEADER_MODEL_AD300"),
        NIGEL_ONLINE_HYBRID(8, "FILEHEADER_MODEL_NIGEL_ONLINE_HYBRID"),
        PIM400_TD2(9, "FILEHEADER_MODEL_PIM400_TD2"),
        PIB300(10, "FILEHEADER_MODEL_PIB300"),
        WPR400(11, "FILEHEADER_MODEL_WPR400"),
        WSM400(12, "FILEHEADER_MODEL_WSM400"),
        WRI400(13, "FILEHEADER_MODEL_WRI400"),
        PIM400_485(14, "FILEHEADER_MODEL_PIM400_485"),
        PIM400_SBB(15, "FILEHEADER_MODEL_PIM400_SBB"),
        RDR_FMK(17, "FILEHEADER_MODEL_RDR_FMK"),
        RDR_MAGSW(16, "FILEHEADER_MODEL_RDR_MAGSW"),
        RDR_MT(18, "FILEHEADER_MODEL_RDR_MT"),
        RDR_KP(19, "FILEHEADER_MODEL_RDR_KP"),
        RDR_MAG_NO_KPD(20, "FILEHEADER_MODEL_RDR_MAG_NO_KPD"),
        RDR_MT_NO_KPD(21, "FILEHEADER_MODEL_RDR_MT_NO_KPD"),
        RDR_SMART_NO_KPD(22, "FILEHEADER_MODEL_RDR_SMART_NO_KPD"),
        RDR_PROX_NO_KPD(23, "FILEHEADER_MODEL_RDR_PROX_NO_KPD"),
        CORE_200_KP(24, "FILEHEADER_MODEL_CORE_200_KP"),
        RDR_MAGSW_NO_KPD(25, "FILEHEADER_MODEL_RDR_MAGSW_NO_KPD"),
        CORE_200_MAGKP(26, "FILEHEADER_MODEL_CORE_200_MAGKP"),
        CORE_200_PROX(27, "FILEHEADER_MODEL_CORE_200_PROX"),
        CORE_200_PROXKP(28, "FILEHEADER_MODEL_CORE_200_PROXKP"),
        CORE_250_MAG(29, "FILEHEADER_MODEL_CORE_250_MAG"),
        CORE_250_MAGKP(30, "FILEHEADER_MODEL_CORE_250_MAGKP"),
        RDR_MI_NO_KPD(31, "FILEHEADER_MODEL_RDR_MI_NO_KPD"),
        RDR_MI_WITH_KPD(32, "FILEHEADER_MODEL_RDR_MI_WITH_KPD"),
        CT5000(35, "FILEHEADER_MODEL_CT5000"),
        AD301(36, "FILEHEADER_MODEL_AD301"),
        AD401(37, "FILEHEADER_MODEL_AD401"),
        PIM401_TD2(38, "FILEHEADER_MODEL_PIM401_TD2"),
        PIB301(39, "FILEHEADER_MODEL_PIB301"),
        WRI401(40, "FILEHEADER_MODEL_WRI401"),
        WPR401(41, "FILEHEADER_MODEL_WPR401"),
        WSM401(42, "FILEHEADER_MODEL_WSM401"),
        AD201(43, "FILEHEADER_MODEL_AD201"),
        RDR_MT2(61, "FILEHEADER_MODEL_RDR_MT2"),
        RDR_MT2_NO_KPD(62, "FILEHEADER_MODEL_RDR_MT2_NO_KPD"),
        RDR_SI2(58, "FILEHEADER_MODEL_RDR_SI2"),
        RDR_SI2_NO_KPD(59, "FILEHEADER_MODEL_RDR_SI2_NO_KPD"),
        RDR_KP2(60, "FILEHEADER_MODEL_RDR_KP2"),
        RDR_FM2(65, "FILEHEADER_MODEL_RDR_FM2"),
        RDR_FM2_NO_KPD(66, "FILEHEADER_MODEL_RDR_FM2_NO_KPD"),
        AD302(67, "FILEHEADER_MODEL_AD302"),
        AD402(68, "FILEHEADER_MODEL_AD402"),
        CORE_220_KP(50, "FILEHEADER_MODEL_CORE_220_KP"),
        CORE_220_MAG(51, "FILEHEADER_MODEL_CORE_220_MAG"),
        CORE_220_MAGKP(52, "FILEHEADER_MODEL_CORE_220_MAGKP"),
        CORE_220_PROX(53, "FILEHEADER_MODEL_CORE_220_PROX"),
        CORE_220_PROXKP(54, "FILEHEADER_MODEL_CORE_220_PROXKP"),
        NONE(255, "FILEHEADER_MODEL_NONE");


        private int value;
        /**
         * This field is separate from Enum.name(): getName returns the header string with the
         * FILEHEADER_MODEL_ prefix, while name() still returns the bare constant name such as
         * RDR_PROX.
         */
        private String name;

        FirmwareFileHeaderModelType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        /**
         * A miss returns NONE (255) rather than null, so a result of NONE means either a header
         * code of 255 or an unknown one.
         */
        public static FirmwareFileHeaderModelType parse(int i) {
            for (FirmwareFileHeaderModelType firmwareFileHeaderModel : values()) {
                if (firmwareFileHeaderModel.getValue() == i) {
                    return firmwareFileHeaderModel;
                }
            }
            return NONE;
        }

        public String getName() {
            return this.name;
        }

        public int getValue() {
            return this.value;
        }


    }

    /**
     * VALID uses -1 so it stays apart from the three INVALID codes, 0 to 2.
     */
    public enum DeviceAppType {
        VALID(-1),
        INVALID_READER(0),
        INVALID_MAIN(1),
        INVALID_PIM(2);

        private int value;

        DeviceAppType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * No code field: the ordinal is the value sent (NONE 0, DES 1, AES 2), so reordering the
     * constants changes what goes on the wire.
     */
    public enum EncryptionType {
        NONE, DES, AES;

        /**
         * Returns null for any ordinal outside 0 to 2, negatives included.
         */
        public static EncryptionType encryptionTypeByOrdinal(int ordinal) {
            for (EncryptionType encryptionType : EncryptionType.values()) {
                if (encryptionType.ordinal() == ordinal) {
                    return encryptionType;
                }
            }
            return null;
        }
    }

    /**
     * This enum and the ones that follow have no explicit code, so their only numeric form is the
     * ordinal, which shifts if the constants are reordered or new ones are inserted.
     */
    public enum LockMode {
        LOCK_MODE_UNKNOWN,
        LOCK_MODE_NORMAL,
        LOCK_MODE_AUTO,
        LOCK_MODE_PAUSED,
        LOCK_MODE_TEST,
        LOCK_MODE_LATCH_RELAY,
        LOCK_MODE_LATCH_STRIKE
    }

    public enum LockModeType {
        LOCK_MODE_TYPE_NORMAL,
        LOCK_MODE_TYPE_TEST,
        LOCK_MODE_TYPE_INVALID
    }

    public enum StandardWLLockCardConvType {
        K_ITS_STANDARD_WL_LOCK_CARD_CONV_TYPE_NONE,
        K_ITS_STANDARD_WL_LOCK_CARD_CONV_TYPE_GM_CARD,
        K_ITS_STANDARD_WL_LOCK_CARD_CONV_TYPE_NORTHERN_1,
        K_ITS_STANDARD_WL_LOCK_CARD_CONV_TYPE_NORTHERN_2,
        K_ITS_STANDARD_WL_LOCK_CARD_CONV_TYPE_NORTHERN_5,
        K_ITS_STANDARD_WL_LOCK_CARD_CONV_TYPE_NORTHERN_6,
        K_ITS_STANDARD_WL_LOCK_CARD_CONV_TYPE_CKM2W34,
        K_ITS_STANDARD_WL_LOCK_CARD_CONV_TYPE_CKM2W26
    }

    public enum NigelOnlineRelatchType {
        NIGEL_ONLINE_RELATCH_TYPE_0,
        NIGEL_ONLINE_RELATCH_TYPE_1,
        NIGEL_ONLINE_RELATCH_TYPE_2
    }


    public enum WISI_DOOR_LOCKTYPE {
        WISI_LOCKLATCH_RELAY,
        WISI_LOCKLATCH_STRIKE
    }

    /**
     * The ordinal is the conversion code: the six NONE placeholders hold 0 to 5, so AP485_M3 is 6
     * and AP485_M1 is 7.
     */
    public enum ApolloWLLockCardConvType {
        APOLLO_WL_LOCK_CARD_CONV_TYPE_NONE_1,
        APOLLO_WL_LOCK_CARD_CONV_TYPE_NONE_2,
        APOLLO_WL_LOCK_CARD_CONV_TYPE_NONE_3,
        APOLLO_WL_LOCK_CARD_CONV_TYPE_NONE_4,
        APOLLO_WL_LOCK_CARD_CONV_TYPE_NONE_5,
        APOLLO_WL_LOCK_CARD_CONV_TYPE_NONE_6,
        APOLLO_WL_LOCK_CARD_CONV_TYPE_AP485_M3,
        APOLLO_WL_LOCK_CARD_CONV_TYPE_AP485_M1;

        /**
         * Matches on ordinal, so codes 0 to 7 map to a constant and anything else returns null.
         */
        public static ApolloWLLockCardConvType getWapmTypeByValue (int value) {
            ApolloWLLockCardConvType[] wapmTypes = values();

            for (ApolloWLLockCardConvType type : wapmTypes) {
                if (type.ordinal() == value) {
                    return type;
                }
            }

            return null;
        }

        /**
         * Ordinals here run from 0 to 7, so the byte cast never loses information.
         */
        public byte getByteOrdinal() {
            return (byte) ordinal();
        }
    }

    //endregion
}
