/*
 * Turns the reply with command code 63 into battery properties. The main battery reading comes
 * from bytes 7 and 8, the lithium reading from bytes 9 and 10, and the battery type from byte 11
 * read as 0-255.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import unnamed.PimUtils;

public class NigelGetBatteryLevelsResponse extends NigelCommandResponse {

    @Override
    public int getResponseCommand() {
        return 63;
    }

    public void processResponseData() {
        super.processResponseData();
        if (!hasErrors()) {
            byte[] buf = getResponseBuffer();
            String mainBatValString = "";
            // A 0xFF in either byte leaves the text empty, yet PROP_MAIN_BATTERY_VAL is still
            // added. Otherwise byte 8 gives the whole part and byte 7 a two-digit fraction, so
            // decoded values 6 and 5 become "6.05".
            if ((buf[8] & 255) != 255 && (buf[7] & 255) != 255) {
                mainBatValString = String.format("%d.%02d",
                        Integer.valueOf(PimUtils.bcdToInt(buf[8] & 255)),
                        Integer.valueOf(PimUtils.bcdToInt(buf[7] & 255)));
            }
            addProperty("PROP_MAIN_BATTERY_VAL", mainBatValString);
            String liBatValString = "";
            if ((buf[10] & 255) != 255 && (buf[9] & 255) != 255) {
                liBatValString = String.format("%d.%02d",
                        Integer.valueOf(PimUtils.bcdToInt(buf[10])),
                        Integer.valueOf(PimUtils.bcdToInt(buf[9])));
            }
            // Stored as a Float and only when neither byte was 0xFF, so PROP_LITHIUM_BATTERY_VAL
            // may be missing.
            if (!liBatValString.isEmpty()) {
                addProperty("PROP_LITHIUM_BATTERY_VAL", Float.valueOf(Float.parseFloat(liBatValString)));
            }
            addProperty("PROP_MAIN_BATTERY_TYPE", Integer.valueOf(buf[11] & 255));
        }
    }
}
