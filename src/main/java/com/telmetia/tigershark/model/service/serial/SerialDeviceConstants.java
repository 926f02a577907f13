package com.telmetia.tigershark.model.service.serial;

/**
 * Protocol codes, lengths and limits for legacy locks. Many values above 127 are compared against
 * signed Java bytes, so callers cast them with (byte) or mask the byte with & 0xFF. Values are not
 * unique across groups (142, 144, 150, 151 and 105 each appear more than once), so a value alone
 * does not identify the constant.
 */
public class SerialDeviceConstants {

    public static final int BYTESCONFIGFILE             = 15;           // Number of bytes we expect in config file

    public static final int SYNC                        = 0x0A;         // sync character
    public static final int HEADERBYTE1                 = 0x55;         // These are the message header bytes for SmartKey S1
    public static final int HEADERBYTE2                 = 0xAA;

    public static final int MAX_STRING_LEN              = 256;

    public static final int KC2_GB60_FLASH_START        = 0x0C00;       //( 3072)
    public static final int GB60_FLASH_START            = 0x1A00;       //( 6656)

    // LegacyLibrary
    public static final int KC2_GP32_FLASH_START        = 0x0C00;       //( 3072)
    public static final int GP32_FLASH_START            = 0x8000;       //32768
    /**
     * With KC2 flash starting at 0x0C00, the span up to 0x73FF is 0x6800 (26624) bytes counted
     * inclusively.
     */
    public static final int KC2_FLASH_END               = 0x73FF;       //29695

    /**
     * 0x10000 (65536) is one past the highest 16-bit address, so it only works as an exclusive end
     * bound and does not fit in 16 bits.
     */
    public static final int FLASH_END                   = 0x10000;      // this is for RSIlocks
    public static final int FLASH_BYTE                  = 0xF8;         // start of flash in CPU memory space


    public static final int MAXSTRINGLENGTH             = 1024;

    // retry and sync limits
    public static final int MAXREPEATS                  = 25;
    public static final int MAXSYNCTRIES                = 50;
    /**
     * This limit is twenty times MAXSYNCTRIES (1000 against 50).
     */
    public static final int CDT_MAXSYNCTRIES            = 1000;

    public static final int DATAFILEINFOLINES           = 4;

    // expected reply lengths
    public static final int RECCONFIGBYTES              = 26;
    public static final int RECREVBYTES                 = 128;
    public static final int RECTESTBYTES                = 12;

    // possible config commands that arrive in a "config card"
    public static final int CMD_NOCLOCK                  = 92;   // no clock on this lock
    public static final int CMD_NOPGM_MODE               = 224;  // no programming mode
    public static final int CMD_UIDAUDITS                = 188;  // lock stores uids in audits
    public static final int CMD_CODEREV                  = 220;  // add code rev byte to config rsp
    public static final int CMD_PGMFLASH                 = 218;  // program flash image
    public static final int CMD_PGM_KC2CMDB_FLASH        = 210;  // program flash image
    public static final int CMD_GETNTCFGRESP             = 211;  // get config response as the CIC remote records are different
    public static final int CMD_TESTMAST                 = 48;   // test for programmer or master
    public static final int CONFIGCMD                    = 105;  // forces a config from SC
    public static final int CMD_CONFIG1000CM             = 106;
    public static final int CMD_GETBANK                  = 222;  // get a bank from the lock
    public static final int CMD_UNKNOWN                  = 223;  // unknown type

    public static final int PGM_RESHALLCMD               = 212;

    // test reply codes
    public static final int RESP_TESTMAST_OK             = 49;   // reply for test code
    public static final int RESP_TESTMAST_FAIL           = 50;   // reply for test code
    public static final int RESP_TESTMAST_ERR            = 51;   // reply for test code

    // LegacyLibrary subcommands
    public static final int XCMD_FLASHPROG               = 0x40;
    public static final int XCMD_FLASHRESET              = 0x08;
    public static final int XCMD_FLASHERASE              = 0x80;
    public static final int XCMD_FLASHDUMP               = 0x20;

    // Used in get time command
    public static final int TIMEZONELASTPAGE             = 96;
    public static final int USERS500LASTPAGE             = 222;
    public static final int USERS1000LASTPAGE            = 173;
    public static final int MAXNOCOMTIME                 = 400;
    public static final int SHORTTIMEOUT                 = 400;  // milliseconds
    public static final int LONGTIMEOUT                  = 5000; // used to help update lock info

    public static final int RTCTIMELENGTH                = 7;    // this is an typcical RTC entry

    public static final int MAX500USERS                  = 500;
    public static final int MAX1000USERS                 = 1000;
    public static final int MAX2000USERS                 = 2000;
    public static final int MAX5000USERS                 = 5000;
    public static final int MAX500AUDITPAGES             = 192;
    public static final int MAX1000AUDITPAGES            = 96;

    // errors outside the range of a byte-size value
    public static final int INVALID_EBOLT_ID             = 0xFFFE;
    public static final int IDS_FAILEDRSITEST            = 284;  // RSI Lock failed self test
    public static final int IDS_NOID                     = 166;  // couldn't get lock ID
    public static final int IDS_SYNCERROR                = 105;  // did not receive SYNC
    public static final int IDS_OPENCOMMERROR            = 102;  // couldn't open the com port
    public static final int IDS_LSELOCK                  = 142;  // Invalid LSE Lock Detected
    public static final int IDS_INVALIDID                = 140;  // couldn't get audits
    public static final int IDS_INVALIDCRC               = 107;  // invalid CRC received
    public static final int IDS_CHARTIMEOUT              = 106;  // timed out waiting for a character
    public static final int IDS_USERCANCEL               = 115;  // User clicked cancel during multiple SCs
    public static final int EBOLTINITERROR               = 231;  // custom error when cannot initialize E-bolt programmer
    public static final int EBOLTCRCERROR                = 230;
    public static final int EBOLTKEYERROR                = 232;
    public static final int PROGEBOLTCMD                 = 229;  // program e-bolt using old format
    public static final int DDUIDLOCK                    = 228;
    public static final int GETAUDITCMD                  = 179;  // same as returning all existing audits
    public static final int GETEBOLTTIMECMD              = 195;  // get e-bolt time
    public static final int SETTIMECMD                   = 90;   // Sets the time of PC to SC
    public static final int SETTIMERTC                   = 91;   // Sets date and time (without max Time Zones) through RTC
    public static final int SETEBOLTTIMECMD              = 93;   // sets E-bolt time to RTC
    public static final int GETTIMECMD                   = 204;  // returns full time information including time zones
    public static final int PAGESIZE64                   = 64;
    public static final int SETDELAYSCMD                 = 59;   // for setting strike, latch and accesstime for SCB
    public static final int SETEBOLTDELAYSCMD            = 58;   // for setting strike, latch and accesstime for E-Bolt
    public static final int GETISOCARDCMD                = 151;  // tells the format of the ISO card
    public static final int GETRESHALLCARDCMD            = 152;
    public static final int DD1000CMD                    = 214;
    public static final int DD1000CMD12BTN               = 213;
    public static final int DD150CMD                     = 215;

    // Status codes. These need to match the hardware
    public static final int DISP_MSG_SIZE                = 32;   // may need to move higher as some messages will be more than this length
    /**
     * 0x06 and 0x10 share no bits.
     */
    public static final int CARDDATAREADY                = 0x06;
    public static final int DLOG_READY                   = 0x10;


    // Configuration card commands
    public static final int TESTCMD                      = 150;
    public static final int DD500CMD                     = 125;
    public static final int DD500DOG                     = 138;
    public static final int EBOLTIDERROR                 = 233;
    public static final int CAPLABELLENGTH               = 356;
    public static final int CAPFILENAMELENGTH               = 13;
    public static final int DDRTC                        = 144;

    public static final int GETIDCMD                        = 102;  // make sure DD knows program lock is present
    public static final int AUDITEBOLTCMD                   = 221;  // retrieves E-fob ID List and E-fob user list
    public static final int GETEBOLTIDCMD                   = 103;  // make sure DD knows program lock is present
    /**
     * This constant, BLANKMEMVALUE and HOST_ADDR are all 0xFF, the int 255. A Java byte holding
     * 0xFF reads as -1, so mask with & 0xFF before comparing.
     */
    public static final int UIDRTCTIMECONST                 = 0xFF; // to indicate UID lock is absent

    public static final int BLANKMEMVALUE                   = 0xFF; // value of empty 1000 location
    public static final int MAXEBOLTUSERS                   = 63;   // max number of users for E-Bolts
    public static final int MAXEBOLTAUDITS                  = 62;   // max number of exception audits + 1 for normal audits


    public static final int MAXAUDITEBOLT                   = 507;
    public static final int ACTEXPLASTPAGE1000              = 24;

    public static final int EBOLTCMDERROR                   = 234;  // reply from outdated E-Bolt FW.
    public static final int DS1994REGSIZE                   = 32;

    public static final int MAXCONFIGTRIES                  = 5;

    /**
     * The EXTAUDITS and CAPINDEX_EXTENDED_AUDIT_BYTE pairs use the same 1/0 values.
     */
    public static final int EXTAUDITS_ON = 1;    // this lock records user ID in audits
    public static final int EXTAUDITS_OFF = 0;   // this lock does not record UID in audits (sets to zero).
    public static final int PAGESIZE16                   = 16;
    public static final int PAGESIZE32                   = 32;

    public static final int CAPINDEX_EXTENDED_AUDIT_BYTE_DISABLED = 0;
    public static final int CAPINDEX_EXTENDED_AUDIT_BYTE_ENABLED = 1;
    public static final int UPLINK_CONNECTION_MAXTRIES = 5;      // RTC connection limits, if after these tries, alert user
    public static final int UPLINK_DISCONNECTION_MAXTRIES = 20;  // RTC disconnection limits, if after these tries, alert user


    public static final int CAPGRPLENGTH = 33;
    public static final int CAPFACILITYNAMELENGTH = 256;
    public static final int CAPDOORNAMELENGTH = 65;
    public static final int USERSEXPLASTPAGE = 63;
    public static final int USERSTEKLASTPAGE = 127;
    public static final int USERSMAGLASTPAGE = 188;
    public static final int USERSMAGEXPLASTPAGE = 252;
    public static final int USERS150LASTPAGE = 116;


    public static final int POINTIDBYTES                    = 46;   // UID Lock length of PointID
    public static final int RESHALL_CARDBYTES               = 54;
    public static final int LSE_SEND_STAT_LEN    = 2;    // length of LSE send status automatic word
    public static final int LSE_STAT_LEN          = 5;    // length of LSE lock status word
    public static final int LSE_TIME_LEN          = 9;    // length of LSE time word
    public static final int LSE_UID_LEN           = 5;    // length of UID from CSN of LSE
    public static final int LSE_HERE_IS_REL_LEN  = 3;    // length of HERE_IS_REL purposeful response
    public static final int LSE_USER_RECORD_LEN  = 24;   // length of user memory record in an LSE lock
    public static final int LSE_DATALOG_ELEMENT_LEN = 10;// length of datalog element in an LSE lock audit trail
    /**
     * LSE_TIME_REQUEST and LSE_AUDIT_REQUEST are both 0x02, so the byte alone cannot tell the two
     * apart.
     */
    public static final int LSE_TIME_REQUEST      = 0x02; // the time has been requested from the LSE lock
    public static final int LSE_AUDIT_REQUEST    = 0x02; // this is an LSE command for getting the Audit
    public static final int RSI_STATUS_LEN       = 3;
    public static final int RSI_TIME_LEN         =  6;   // length of RSI lock time
    public static final int RSI_USER_RECORD_LEN  = 16;   // length of user memory record in an RSI lock
    public static final int RSI_DATALOG_ELEMENT_LEN = 18;   // length of datalog element in an RSI lock audit trail
    public static final int RSI_TIMEZONE_LEN     =  768; // length of Timezones in RSI lock
    public static final int RSI_SETUP_LEN        =  128; // length of Setup in RSI lock
    public static final int RSI_READERINFO_LEN   =  102; // length of Reader Info in RSI lock
    public static final int RSI_BANK_LEN         =  4096; //length of Reader one bank
    public static final int RSI_TEMPLATE_LEN     =  11;  //length of Templates in RSI lock
    public static final int RSI_PIN_LEN          =  5;   //length of PIN in RSI lock
    public static final int RSI_USERS_BANK       =  256; // (0x0100  in users 1 -> 1000)

    public static final int RSI_SN_LEN           = 10;   // length of RSI SerialNumber
    public static final int RSI_CHALLENGE_LEN    = 17;   // length of RSI Challenge Token
    /**
     * 1-Wire family codes are the first byte of a device's 64-bit ROM ID and identify the part.
     * The matching ..._MEMSIZE constants give each part's memory size in bytes.
     */
    public static final int DS1920FAMILYCODE                = (int) 0x10;
    public static final int DS1982FAMILYCODE                = 0x09;
    public static final int DS1985FAMILYCODE                = 0x0b;
    public static final int DS1986FAMILYCODE                = 0x0f;
    public static final int DS1995FAMILYCODE                = 0x0a;

    public static final int DDEBOLT        = 0x20;

    public static final int MAX150USERS = 150;

    public static final int HOST_ADDR                    = 0xFF; // all hosts will have 0xFF address
    public static final int INVALIDKPDCODE                  = 238;
    public static final int ISO_CARDBYTES                   = 20;   // Number of bytes to encode card header info for ISO cards

    public static final int SIMPROGIDLEN                 = 5;    // simulatnerous programming ID length when pointing to built-in gateway device


    public static final int DD1000_RTC                   = 156;
    public static final int DD1000_ACTEXP                = 157;
    public static final int DD500CMT                     = 144;
    public static final int DD500CM                      = 139;
    public static final int DD500CME                     = 150;
    public static final int DD500_7T                     = 145;
    public static final int DD500_7M                     = 149;
    public static final int DD500_7E                     = 151;
    public static final int DD500BAR                     = 141;
    public static final int DD500_7                      = 140;
    public static final int DDACTEXP                     = 216;  // ActExp activation card
    public static final int I19200PACING             = 750;

    public static final int DUMP_EECMD                      = 165;  // dump EEPROM
    public static final int DD150DOG                     = 137;



    /**
     * DD500M and DD500CMME are both 142, and DD500CMT shares 144 with DDRTC. A switch cannot list
     * both members of such a pair, because duplicate case labels do not compile.
     */
    public static final int DD500M                       = 142;
    public static final int DD500CMMT                    = 152;
    public static final int DD500_7MT                    = 153;
    public static final int DD500CMET                    = 154;
    public static final int DD500_7ET                    = 155;
    public static final int DD500CMM                     = 148;
    public static final int DD500CMMET                   = 146;
    public static final int DD500CMME                    = 142;
    public static final int DD500_7MET                   = 147;
    public static final int DD500_7ME                    = 143;

    public static final int BLANKUSERRECORD              = 0;

    public static final int I9600PACING = 1400;   // special pacing for 9600 baud
    public static final int GETAUDIT500CMD                = 60;
    public static final int GETAUDIT1000CMD               = 61;


    public static final int MAXAUDITDATA100               = 558;

    public static final int TIMEZONELASTPAGE1000          = 8;
    public static final int AUDITMAXNOCOMTIME             = 2000;

    public static final int DS1990FAMILYCODE                = 0x01;
    public static final int DS1991FAMILYCODE                = 0x02;
    public static final int DS1992FAMILYCODE                = 0x08;
    public static final int DS1993FAMILYCODE                = 0x06;
    public static final int DS1994FAMILYCODE                = 0x04;
    public static final int DS1995MEMSIZE                   = 2048;
    public static final int DS1996FAMILYCODE                = 0x0c;
    public static final int DS1996MEMSIZE                   = 8192;

    // dallas 1-wire memory sizes
    public static final int DS1920MEMSIZE                   = 2;
    public static final int DS1985MEMSIZE = 2048;
    public static final int DS1986MEMSIZE                   = 8192;
    public static final int DS1991MEMSIZE                   = 64;
    public static final int DS1992MEMSIZE                   = 128;
    public static final int DS1993MEMSIZE                   = 512;
    public static final int DS1994MEMSIZE                   = 512;
    public static final int DS1982MEMSIZE                   = 128;

    // Capabilities & CIC
    public static final int AD275_DOORNAME_LENGTH        = 128;

    public enum ResponseType {
        RESP_RSI_OK,
        RESP_TIMEOUT,
        RESP_BAD_CRC,
        RESP_LSE_OK
    }

    public enum RsiTest {
        RSI_TEST_PASS,
        RSI_TEST_FAIL,
        RSI_TEST_REQUEST_ATTACHED,
        RSI_TEST_ALREADY_PASSED,
        RSI_TEST_NOT_ENABLED,
        RSI_TEST_UNKNOWN_SUBTYPE
    }

    // states of the response parser
    public enum ResponseStates {
        ST_SYNC,
        ST_ADDR,
        ST_TYPE,
        ST_LENL,
        ST_LENH,
        ST_DATA,
        ST_CRCL,
        ST_CRCH
    }

    public enum LockMaker {
        LOCKNETICS_LOCK,
        RSI_LOCK,
        SCHLAGE_LOCK,
        SCHLAGECIP_EBOLT,
        UNKNOWN
    }
}
