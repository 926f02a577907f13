/*
 * Parses a diagnostic reply after the base processing has run, and only when that processing
 * reports no errors. The bytes from offset 7 onward hold three fields in order: a 16-byte ASCII
 * serial, a 4-byte born date and a 2-byte days-in-use count. The serial and the born date are
 * added only when they pass a presence check. The day count is added whenever this branch runs.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import com.telmetia.tigershark.model.service.DeviceDateInfo;

import java.nio.charset.Charset;

public class NigelGetPIMDiagnosticInfoResponse extends NigelCommandResponse {

    @Override
    public int getResponseCommand() {
        return 66;
    }

    @Override
    public void processResponseData() {
        super.processResponseData();
        if (!hasErrors()) {
            byte[] lResponseBuffer = getResponseBuffer();
            // Offsets below are relative to this copy, so copy offset 0 is response offset 7. A
            // response shorter than 7 bytes gives a negative size, and this allocation throws.
            byte[] ltBlockCrashDataListBytes = new byte[lResponseBuffer.length - 7];
            System.arraycopy(lResponseBuffer, 7, ltBlockCrashDataListBytes, 0, ltBlockCrashDataListBytes.length);

            //serial number
            int serialLength = 16;
            boolean isSerialPresent = true;
            for (int lPos = 0; lPos < serialLength; lPos++) {
                byte lByte = ltBlockCrashDataListBytes[lPos];
                // A single 0xff or zero byte anywhere in the 16 marks the serial as absent, and
                // then no serial property is added.
                if (lByte == (byte) 0xff || lByte == 0x0) {
                    isSerialPresent = false;
                    break;
                }
            }
            if (isSerialPresent) {
                String lDecodedString = new String(ltBlockCrashDataListBytes, 0, serialLength, Charset.forName("US-ASCII"));
                addProperty("PROP_PIM_PIB_SERIAL_NUMBER", lDecodedString);
            }

            //born date: absent if any byte is 0xff or all bytes are zero
            int appVersionLength = 4;
            boolean isAppVersionPresent = true;
            int zeroByteCount = 0;
            for (int lPos = serialLength; lPos < serialLength + appVersionLength; lPos++) {
                byte lByte = ltBlockCrashDataListBytes[lPos];
                // The counter grows only on zero bytes, so it reaches 4 only when all four bytes
                // are zero. For example, 00 12 00 00 counts as present and 00 00 00 00 as absent.
                if ((lByte == (byte) 0xff) || (lByte == 0x0 && ++zeroByteCount == appVersionLength)) {
                    isAppVersionPresent = false;
                    break;
                }
            }
            if (isAppVersionPresent) {
                DeviceDateInfo dateInfo = DeviceDateInfo.getDeviceDateForBcdTimestamp(new String(ltBlockCrashDataListBytes, serialLength, appVersionLength, Charset.forName("US-ASCII")).getBytes(Charset.forName("US-ASCII")));
                addProperty("PROP_PIM_PIB_BORN_DATE", dateInfo);
            }

            //days using:
            int daysUsing = ((ltBlockCrashDataListBytes[serialLength + appVersionLength + 1] << 8) & 0xFF00) | ((ltBlockCrashDataListBytes[serialLength + appVersionLength + 0]) & 0xFF);
            // The count is a little-endian value from copy offsets 20 (low) and 21 (high). Bytes
            // 0x2C and 0x01 give 0x012C = 300, and the masks keep the result between 0 and 65535.
            addProperty("PROP_PIM_PIB_DAYS_IN_USE", daysUsing);
        }
    }
}
