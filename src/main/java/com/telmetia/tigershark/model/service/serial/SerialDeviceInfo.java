/*
 * Holds the type bytes a legacy program lock reports and turns them into a CardSettings giving the
 * card format, sector count and flags that lock needs. programLockType chooses the branch; UID and
 * 1000-series types decode flags bit by bit from smtType and programLock1000Type, while
 * 500-series, 150-series, TEK and E-Bolt types use fixed settings. The setters must run before
 * getConfigurationForProgramLock, which reads the fields as they stand.
 */
package com.telmetia.tigershark.model.service.serial;

import static com.telmetia.tigershark.model.service.serial.SerialDeviceConstants.*;

import com.telmetia.tigershark.model.service.DeviceInfo;

import unnamed.CardSettings;
import unnamed.DeviceController2;
import unnamed.Logger2;
import unnamed.SerialPort;

public class SerialDeviceInfo extends DeviceInfo {

    /**
     * Passed to initWithParent as the type label for every instance made through initWithType.
     */
    protected static final String LEGACY = "LEGACY";

    public enum SmtFormat {
        SMTFORMAT_1000,
        SMTFORMAT_UID1000,
        SMTFORMAT_UIDTEK,
        SMTFORMAT_UIDVOID,
    }

    /**
     * Flag byte read only for UID locks: bit 7 read-only, bit 2 blank, bit 0 active.
     */
    public byte smtType;
    public byte programLockType;
    /**
     * Option bits: bit 3 RTC, bit 4 default (and active for DD1000CMD), bit 5 read-only, bit 7
     * forces 120 sectors, bits 0-1 select the sector count.
     */
    public byte programLock1000Type;
    public SmtFormat smtFormat;

    public SerialDeviceInfo(DeviceType deviceType) {
        super(deviceType);
    }

    /**
     * Creates deviceInfo with default properties related to the LEGACY device type
     */
    public static SerialDeviceInfo initWithType(DeviceType deviceType, DeviceController2 parent) {
        return (SerialDeviceInfo)initWithParent(parent, new SerialDeviceInfo(deviceType), LEGACY);
    }

    public void setProgramLockType(byte programLockType) {
        this.programLockType = programLockType;
    }

    public void setProgramLock1000Type(byte programLock1000Type) {
        this.programLock1000Type = programLock1000Type;
    }

    public void setSmtType(byte smtType) {
        this.smtType = smtType;
    }

    public byte getSmtType() {
        return smtType;
    }

    public void setSmtFormat(SmtFormat smtFormat) {
        this.smtFormat = smtFormat;
    }

    public SmtFormat getSmtFormat() {
        return smtFormat;
    }

    /**
     * Builds a new CardSettings on each call; the fields of this object are only read.
     */
    public CardSettings getConfigurationForProgramLock() {
        CardSettings cardConfiguration = new CardSettings();

        // Set defaults
        cardConfiguration.isReadOnly = false;
        cardConfiguration.isRtc = false;
        cardConfiguration.isBlank = false;
        cardConfiguration.isActive = false;
        cardConfiguration.isDefault = false;

        // Constants above 127 are cast to byte because the field is a signed byte, so 228 is
        // matched as -28; DD500CMD and DDEBOLT fit in a byte without a cast.
        switch (programLockType){
            case (byte) DDUIDLOCK:
                cardConfiguration.cardFormat = CardSettings.CardFormat.FORMATUID;
                // smtType widens to a sign-extended int, but masking with 0x80 keeps only bit 7,
                // so the shift yields 0 or 1.
                cardConfiguration.isReadOnly = (smtType & 0x80) >> 7 > 0;
                cardConfiguration.isBlank    = (smtType & 0x04) >> 2 > 0;
                cardConfiguration.isActive   = (smtType & 0x01) > 0;
                // The UID branch takes its RTC flag from programLock1000Type, not from smtType.
                cardConfiguration.isRtc = (programLock1000Type & 0x08) >> 3 > 0;

                break;

            case (byte) DD1000CMD12BTN:
            case (byte) DD1000CMD:
                cardConfiguration.cardFormat = CardSettings.CardFormat.FORMAT1000;
                cardConfiguration.isRtc      = (programLock1000Type & 0x08) >> 3 > 0;
                cardConfiguration.isDefault  = (programLock1000Type & 0x10) >> 4 > 0;
                // Masking with 0xFF undoes sign extension so the byte compares equal to the
                // unsigned 213; the 12-button type is always active.
                if ((programLockType & 0xFF) == DD1000CMD12BTN)
                    cardConfiguration.isActive = true;
                else
                    cardConfiguration.isActive = (programLock1000Type & 0x10) >> 4 > 0;
                cardConfiguration.isReadOnly = (programLock1000Type & (1 << 5)) >> 5 > 0;
                // Example: 0x82 has bit 7 set and gives 120 sectors; 0x02 gives (2+1)*250 = 750;
                // 0x00 gives 250 and 0x03 gives 1000.
                if((programLock1000Type & (1 << 7)) >> 7 > 0)
                    cardConfiguration.sectorCount = 120;
                else
                    cardConfiguration.sectorCount = ((programLock1000Type & 0x03) + 1) * 250;
                cardConfiguration.keyFormat = SerialPort.BaudRate.BAUD_RATE_19200;
                // A read-only 1000-series card is also marked blank, whatever bit the lock
                // reported.
                if (cardConfiguration.isReadOnly)
                    cardConfiguration.isBlank = true;
                break;

            // The 500-sector groups below differ only in which of isRtc, isBlank and isReadOnly
            // they force on; this group leaves all three false.
            case (byte) DD500DOG:
            case (byte) DD500CM:
            case (byte) DD500_7:
            case (byte) DD500BAR:
                cardConfiguration.cardFormat = CardSettings.CardFormat.FORMAT500;
                cardConfiguration.sectorCount = 500;
                break;

            case (byte) DD500CMME:
            case (byte) DD500_7ME:
                cardConfiguration.isRtc = true;
                cardConfiguration.isBlank = true;
                cardConfiguration.cardFormat = CardSettings.CardFormat.FORMAT500;
                cardConfiguration.sectorCount = 500;
                break;

            case (byte) DD500CMM:
            case (byte) DD500_7M:
                cardConfiguration.isRtc = true;
                cardConfiguration.cardFormat = CardSettings.CardFormat.FORMAT500;
                cardConfiguration.sectorCount = 500;
                break;

            case (byte) DD500CME:
            case (byte) DD500_7E:
                cardConfiguration.isBlank = true;
                cardConfiguration.cardFormat = CardSettings.CardFormat.FORMAT500;
                cardConfiguration.sectorCount = 500;
                break;

            case (byte) DD500CMT:
            case (byte) DD500_7T:
                cardConfiguration.isReadOnly = true;
                cardConfiguration.cardFormat = CardSettings.CardFormat.FORMAT500;
                cardConfiguration.sectorCount = 500;
                break;

            case (byte) DD500CMET:
            case (byte) DD500_7ET:
                cardConfiguration.isReadOnly = true;
                cardConfiguration.isBlank = true;
                cardConfiguration.cardFormat = CardSettings.CardFormat.FORMAT500;
                cardConfiguration.sectorCount = 500;
                break;

            case (byte) DD500CMMET:
            case (byte) DD500_7MET:
                cardConfiguration.isReadOnly = true;
                cardConfiguration.isRtc = true;
                cardConfiguration.isBlank = true;
                cardConfiguration.cardFormat = CardSettings.CardFormat.FORMAT500;
                cardConfiguration.sectorCount = 500;
                break;

            case (byte) DD500CMMT:
            case (byte) DD500_7MT:
                cardConfiguration.isReadOnly = true;
                cardConfiguration.isRtc = true;
                cardConfiguration.cardFormat = CardSettings.CardFormat.FORMAT500;
                cardConfiguration.sectorCount = 500;
                break;

            case (byte) DD150DOG:
            case (byte) DD150CMD:
                cardConfiguration.cardFormat = CardSettings.CardFormat.FORMAT150;
                cardConfiguration.sectorCount = 150;
                break;

            case DD500CMD:
                cardConfiguration.cardFormat = CardSettings.CardFormat.FORMATTEK;
                cardConfiguration.sectorCount = 500;
                break;

            // E-Bolt types get 63 sectors, the same figure as MAXEBOLTUSERS.
            case DDEBOLT:
            case (byte) PROGEBOLTCMD:
                cardConfiguration.cardFormat = CardSettings.CardFormat.FORMATEBOLT;
                cardConfiguration.sectorCount = 63;
                break;

            // An unmatched type, including all-zero fields, still returns a configuration with
            // every flag false and format and sector count at CardSettings' own defaults.
            default:
                Logger2.error("None of the type matches");
                break;
        }
        return cardConfiguration;
    }
}
