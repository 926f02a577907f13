/*
 * Parses a hardware and firmware info reply into a device model and version strings, and stores
 * them as device properties. processResponseData first lets the superclass parse the frame. It
 * reads version data only when the payload command is 55: a model byte at offset 7, then
 * three-byte groups for bootloader, firmware, hardware and a fourth group. The third bootloader
 * byte decides whether that fourth group is comm firmware or card detection firmware. The board
 * the response came from picks the property keys, and each version is formatted as dotted decimal
 * before being passed to addProperty.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import android.text.TextUtils;

import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceInfo;

import java.util.Locale;

import unnamed.AppHolder;
import unnamed.Logger2;

public class NigelHwFwInfoResponse extends NigelCommandResponse {

    /**
     * True once the fourth version group has been copied as card detection firmware; stays false
     * on a short buffer or a comm-firmware device.
     */
    public boolean hasCardDetectionFirmware = false;

    /**
     * True once the fourth version group has been copied as comm firmware, which happens only when
     * the third bootloader byte is 0x0E or 0x0F.
     */
    public boolean hasCommFirmware = false;

    /**
     * The enum value whose getNigelModelType equals the device type byte, or MODEL_UNKNOWN when
     * none matches.
     */
    public DeviceInfo.NigelModelType modelType;

    /**
     * Bootloader bytes from offsets 8 to 10, allocated fresh on each parse of a 55 reply and read
     * again by the FIPS flag and formatting below.
     */
    public byte[] blVersion;
    /**
     * These keys are chosen from the source board in processResponseData and stay null before
     * parsing or for an unrecognised target.
     */
    public String blVersionPropertyKey;
    public String fwVersionPropertyKey;
    public String hwVersionPropertyKey;
    /**
     * Set only for security board replies that carry card detection firmware.
     */
    public String cardDetectionFirwmarePropertyKey;


    public byte[] getBlVersion() {
        return blVersion;
    }

    public String getBootLoaderVersionPropertyKey() {
        return blVersionPropertyKey;
    }

    public String getFirmwareVersionPropertyKey() {
        return fwVersionPropertyKey;
    }

    public String getHardwareVersionPropertyKey() {
        return hwVersionPropertyKey;
    }

    public DeviceInfo.NigelModelType getModelType() {
        return modelType;
    }

    @Override
    public int getResponseCommand() {
        // Only the two codes this class handles are reported; any other payload command gives 0.
        return (mPayloadCommand == 48 || mPayloadCommand == 55) ? mPayloadCommand : 0;
    }

    public boolean hasHwFwInfo() {
        // Command 48 is accepted as a reply but carries no version bytes, so parsing stops early
        // for it.
        return (mPayloadCommand == 55);
    }

    @Override
    public void processResponseData() {
        super.processResponseData();
        if (!hasHwFwInfo()) {
            return;
        }
        byte[] response = getResponseBuffer();
        // The device type sits at offset 7, so the version groups start at 8, 11, 14 and 17.
        int offsetBL = 7;
        blVersion = new byte[3];
        byte[] fwVersion = new byte[3];
        byte[] hwVersion = new byte[3];
        byte[] cardDetectionVersion = new byte[3];
        byte[] commVersion = new byte[3];

        byte deviceType = response[offsetBL++];
        DeviceInfo.NigelModelType t = DeviceInfo.NigelModelType.MODEL_UNKNOWN;

        // This is a linear search over the enum, and the first match wins if two values share a
        // code.
        for (DeviceInfo.NigelModelType m : DeviceInfo.NigelModelType.values()) {
            if (m.getNigelModelType() == deviceType) {
                t = m;
                break;
            }
        }
        modelType = t;

        // if we hit an array index out of bounds then we don't have versions
        try {
            // Each copy is followed by a three-byte advance, so the next group starts where the
            // previous one ended.
            System.arraycopy(response, offsetBL, blVersion, 0, 3);
            offsetBL += 3;

            System.arraycopy(response, offsetBL, fwVersion, 0, 3);
            offsetBL += 3;

            System.arraycopy(response, offsetBL, hwVersion, 0, 3);
            offsetBL += 3;

            // A third bootloader byte of 0x0E or 0x0F marks a device that reports
            // a comm firmware version instead of a card detection firmware version.
            if ((blVersion[2] == (byte) 0x0F) ||
                    (blVersion[2] == (byte) 0x0E)) {
                // On comm-firmware devices bytes 17 to 19 are read as the comm version, and
                // cardDetectionVersion stays all zero.
                System.arraycopy(response, offsetBL, commVersion, 0, 3);
                hasCommFirmware = true;
            } else {
                System.arraycopy(response, offsetBL, cardDetectionVersion, 0, 3);
                hasCardDetectionFirmware = true;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // A failed System.arraycopy leaves its destination untouched, so any group not reached
            // keeps zero bytes and formats as zeros below.
            hasCardDetectionFirmware = false;
            Logger2.logException(e);
        }

        NigelConstants.TARGET target = getSourceResponse();
        // Only security board replies get a card detection key; an unknown target is logged and
        // the keys are left as they were.
        switch (target) {
            case TARGET_SEC_BOARD:
                blVersionPropertyKey = "PROP_CRED_BL_VERSION";
                fwVersionPropertyKey = "PROP_CRED_FIRMWARE_VERSION";
                hwVersionPropertyKey = "PROP_READER_HW_VERSION";
                if (hasCardDetectionFirmware) {
                    cardDetectionFirwmarePropertyKey = "PROP_CRED_CARD_DETECTION_FIRMWARE_VERSION";
                }
                break;
            case TARGET_PRIMARY_BOARD:
                blVersionPropertyKey = "PROP_MAIN_BL_VERSION";
                fwVersionPropertyKey = "PROP_MAIN_FIRMWARE_VERSION";
                hwVersionPropertyKey = "PROP_MAIN_HW_VERSION";
                break;
            case TARGET_SINGLE_PCB_BOARD:
                 blVersionPropertyKey = "PROP_PIM_MAIN_BL_VERSION";
                 fwVersionPropertyKey = "PROP_PIM_MAIN_FIRMWARE_VERSION";
                 hwVersionPropertyKey = "PROP_PIM_MAIN_HW_VERSION";
                 break;
            default:
                Logger2.error("Error: unknown device target");
                break;
        }

        String blVersionStr = null;
        // On comm-firmware devices the third bootloader byte is the 0x0E/0x0F marker, so only two
        // parts are shown: bytes 2, 5 and 0x0F give "2.5".
        if (hasCommFirmware) {
            blVersionStr = String.format(Locale.US, "%d.%d", blVersion[0], blVersion[1]);
        } else {
            // -1 is byte 0xFF and is treated as an absent part, so 1, 3 and 0xFF give "1.3". If
            // either of the first two bytes is 0xFF, the string stays null. Bytes are signed, so
            // 0x80 prints as -128.
            if (blVersion[0] != -1 && blVersion[1] != -1 && blVersion[2] != -1) {
                blVersionStr = String.format(Locale.US, "%d.%d.%d", blVersion[0], blVersion[1], blVersion[2]);
            } else if (blVersion[0] != -1 && blVersion[1] != -1) {
                blVersionStr = String.format(Locale.US, "%d.%d", blVersion[0], blVersion[1]);
            }
        }
        addProperty(blVersionPropertyKey, new BoundedValue(blVersionStr));
        // Only 0x0F sets FIPS 140-3 support; 0x0E also marks comm firmware but gives false here.
        addProperty("PROP_FIPS_140_3_SUPPORT", blVersion[2] == (byte) 0x0F);

        String fwVersionStr;
        int ver = fwVersion[0];
        int release = fwVersion[1];
        // A build byte of 0xFF is dropped, so 4, 2 and 0xFF give "4.2", while 4, 2 and 7 give
        // "4.2.7". The first two bytes are printed whatever their value.
        if (fwVersion[2] != (byte) 0xFF) {
            int build = fwVersion[2];
            fwVersionStr = String.format(Locale.US, "%d.%d.%d", ver, release, build);
        } else {
            fwVersionStr = String.format(Locale.US, "%d.%d", ver, release);
        }

        addProperty(fwVersionPropertyKey, fwVersionStr);

        ver = hwVersion[0];
        release = hwVersion[1];
        String hwVersionStr;
        // The hardware property is written only when neither of the first two bytes is 0xFF, and
        // the third hardware byte is never used.
        if (ver != -1 && release != -1) {
            hwVersionStr = String.format(Locale.US, "%d.%d", ver, release);
            addProperty(hwVersionPropertyKey, hwVersionStr);
        }

        if (hasCardDetectionFirmware) {
            ver = cardDetectionVersion[0];
            release = cardDetectionVersion[1];
            String cardDetectionVersionStr;
            // Unlike firmware, a build byte of 0xFF here drops the whole card detection version
            // instead of shortening it.
            if (cardDetectionVersion[2] != (byte) 0xFF) {
                int build = cardDetectionVersion[2];
                cardDetectionVersionStr = String.format(Locale.US, "%d.%d.%d", ver, release, build);
            } else {
                cardDetectionVersionStr = null;
            }
            if (!TextUtils.isEmpty(cardDetectionVersionStr))
                addProperty(this.cardDetectionFirwmarePropertyKey, cardDetectionVersionStr);
        }

        if (hasCommFirmware) {
            // The third comm byte is printed as a character, so 1, 4 and 'A' give "1.4.A". This
            // format call uses the default locale, unlike the others. The properties are then
            // pushed to the app-wide DeviceInfo when one exists.
            addProperty("PROP_COMM_FIRMWARE_VERSION", String.format("%d.%d.%c", commVersion[0], commVersion[1], commVersion[2]));
            DeviceInfo d = AppHolder.getInstance().getTigershark().deviceInfo;
            if (d != null) {
                d.addDeviceProperties(getDevicePropertiesManager());
            }
        }
    }

    public void setBlVersion(byte[] blVersion) {
        this.blVersion = blVersion;
    }

    /**
     * Writes the code that getResponseCommand and hasHwFwInfo read: true selects 55 and false
     * selects 48.
     */
    public void setHasHwFwInfo(boolean hasHwFwInfo) {
        mPayloadCommand = hasHwFwInfo ? 55 : 48;
    }
}
