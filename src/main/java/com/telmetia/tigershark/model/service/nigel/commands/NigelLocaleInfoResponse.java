/*
 * Turns the one-byte locale code of a command 73 reply into a locale type.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import com.telmetia.tigershark.model.service.DeviceInfo;

public class NigelLocaleInfoResponse extends NigelCommandResponse {

    public int localeCode;

    public DeviceInfo.LocaleType getLocaleType() {
        // Code 0 maps to North America and 1 to Brazil; every other value, including negatives,
        // maps to UNKNOWN.
        if (localeCode == 0) {
            return DeviceInfo.LocaleType.NORTH_AMERICA;
        } else if (localeCode == 1) {
            return DeviceInfo.LocaleType.BRAZIL;
        }
        return DeviceInfo.LocaleType.UNKNOWN;
    }

    @Override
    public int getResponseCommand() {
        return 73;
    }


    @Override
    public void processResponseData() {
        super.processResponseData();
        // Byte 7 is sign-extended by the cast, so 0xFF becomes -1 and maps to UNKNOWN.
        localeCode = (int)getResponseBuffer()[7];
    }
}
