/*
 * Parses the firmware capability reply into device properties. The reply code is accepted as 80 or
 * 48, but only 80 carries capability data. In that case bytes 7 to 10 hold three bit-flag groups
 * and a firmware type byte, and bytes 11 to 26 hold a manifest: its first byte has the keypad flag
 * and its next four bytes a package ID. Each flag bit read becomes a Boolean property, except
 * group 1 bit 5, which sets a static flag in PimUtils.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import java.nio.charset.Charset;

import unnamed.FileUtils;
import unnamed.PimUtils;

public class NigelFwCapabilityInfoResponse extends NigelCommandResponse {
    /**
     * Reset on each processResponseData call; true only when the payload command is 80.
     */
    public boolean hasCapabilityInfo;

    public int getResponseCommand() {
        int i = this.mPayloadCommand;
        // Returns the payload command itself when it is 80 or 48 and 0 otherwise, so this response
        // reports either code.
        return (i == 80 || i == 48) ? i : 0;
    }

    public boolean hasFwCapabilityInfo() {
        return this.hasCapabilityInfo;
    }

    public void processResponseData() {
        super.processResponseData();
        boolean z = false;
        byte[] fwTypeBytes = new byte[1];
        byte[] packageIdBytes = new byte[4];
        byte[] reservedBytes = new byte[11];
        int i = this.mPayloadCommand;
        if (i == 80) {
            z = true;
        }
        this.hasCapabilityInfo = z;
        if (z) {
            byte[] buf = getResponseBuffer();
            byte[] memoryCapBytes = new byte[4];
            // When the code is 80 the buffer must hold at least 27 bytes, since the copies read up
            // to offset 26; a shorter buffer throws IndexOutOfBoundsException.
            System.arraycopy(buf, 7, memoryCapBytes, 0, memoryCapBytes.length);
            byte pimCapGroup1 = memoryCapBytes[0];
            byte pimCapGroup2 = memoryCapBytes[1];
            byte pimCapGroup3 = memoryCapBytes[2];
            System.arraycopy(memoryCapBytes, 3, fwTypeBytes, 0, fwTypeBytes.length);
            byte[] idManifestBytes = new byte[16];
            System.arraycopy(buf, 11, idManifestBytes, 0, idManifestBytes.length);
            // Manifest byte 0 is skipped here because it holds the keypad flag read below. Bytes 1
            // to 4 become the package ID and bytes 5 to 15 the reserved bytes.
            System.arraycopy(idManifestBytes, 1, packageIdBytes, 0, packageIdBytes.length);
            System.arraycopy(idManifestBytes, 1 + packageIdBytes.length, reservedBytes, 0, reservedBytes.length);
            addProperty("PROP_FIRMWARE_MODELTYPE_CAP_INFO", Boolean.valueOf(FileUtils.isBitSet(pimCapGroup1, 0)));
            addProperty("PROP_SUPPORT_FOR_PIM_MODEL_TYPE", Boolean.valueOf(FileUtils.isBitSet(pimCapGroup1, 1)));
            addProperty("PROP_SUPPORT_FOR_OEM_CODE", Boolean.valueOf(FileUtils.isBitSet(pimCapGroup1, 2)));
            addProperty("PROP_SUPPORT_NINJA", Boolean.valueOf(FileUtils.isBitSet(pimCapGroup1, 3)));
            addProperty("PROP_SUPPORT_CO220_MODEL", Boolean.valueOf(FileUtils.isBitSet(pimCapGroup1, 4)));
            // Group 1 bit 5 sets the static PimUtils.isEnabled flag instead of a property, so it
            // affects every later user of PimUtils.
            PimUtils.isEnabled = FileUtils.isBitSet(pimCapGroup1, 5);
            addProperty("PROP_SUPPORT_GEN2_READERS", Boolean.valueOf(FileUtils.isBitSet(pimCapGroup1, 6)));
            addProperty("PROP_SUPPORT_MIFARE_PLUS", Boolean.valueOf(FileUtils.isBitSet(pimCapGroup1, 7)));
            Boolean bool = Boolean.valueOf(false);
            // The keypad property is true only when group 1 bit 0 is set and manifest byte 0 has
            // bit 0 set. For example, group 1 of 0x01 with a manifest byte of 0x03 gives true, and
            // group 1 of 0x00 gives false whatever the manifest holds.
            if ((pimCapGroup1 & 1) == 1) {
                i = idManifestBytes[0];
                bool = Boolean.valueOf((i & 1) == 1);
            }
            addProperty("PROP_MODEL_TYPE_KEYPAD_SUPPORT_INFO", bool);
            String prtnid = "";
            // With group 1 bit 2 set, the four package ID bytes are decoded as UTF-8 and trimmed;
            // otherwise prtnid stays empty.
            if ((pimCapGroup1 & 4) == 4) {
                i = packageIdBytes[0];
                if (i != 255) {
                    i = packageIdBytes[1];
                    if (i != 255) {
                        i = packageIdBytes[2];
                        if (i != 255) {
                            i = packageIdBytes[3];
                            if (i != 255) {
                                prtnid = new String(packageIdBytes, Charset.forName("UTF-8")).trim();
                            }
                        }
                    }
                }
            }
            // PROP_PARTNER_ID is added only when PimUtils.isAsciiPrintable accepts the string, so
            // the property may be absent.
            if (PimUtils.isAsciiPrintable(prtnid)) {
                addProperty("PROP_PARTNER_ID", prtnid);
            }
            // Group 2 bits 0 to 7 and group 3 bits 0 and 1 map to properties in bit order; the
            // remaining group 3 bits are not read.
            addProperty("PROP_SUPPORT_FIPS", Boolean.valueOf(FileUtils.isBitSet(pimCapGroup2, 0)));
            addProperty("PROP_SUPPORT_MOTOR_CYCLE_COUNT", Boolean.valueOf(FileUtils.isBitSet(pimCapGroup2, 1)));
            addProperty("PROP_SUPPORT_FELICA_CSN", Boolean.valueOf(FileUtils.isBitSet(pimCapGroup2, 2)));
            addProperty("PROP_SUPPORT_OFFLINE_LOCKDOWN", Boolean.valueOf(FileUtils.isBitSet(pimCapGroup2, 3)));
            addProperty("PROP_SUPPORT_OCCUPANCY_INDICATOR", Boolean.valueOf(FileUtils.isBitSet(pimCapGroup2, 4)));
            addProperty("PROP_SUPPORT_PIC12_VERSION", Boolean.valueOf(FileUtils.isBitSet(pimCapGroup2, 5)));
            addProperty("PROP_SUPPORT_CARD_READ_RETRIES", Boolean.valueOf(FileUtils.isBitSet(pimCapGroup2, 6)));
            addProperty("PROP_SUPPORT_PIVFORMAT_CT5K", Boolean.valueOf(FileUtils.isBitSet(pimCapGroup2, 7)));
            addProperty("PROP_SUPPORT_APPLE_NFC_CREDENTIAL", Boolean.valueOf(FileUtils.isBitSet(pimCapGroup3, 0)));
            addProperty("PROP_SUPPORT_AD993_IPB", Boolean.valueOf(FileUtils.isBitSet(pimCapGroup3, 1)));
        }
    }
}
