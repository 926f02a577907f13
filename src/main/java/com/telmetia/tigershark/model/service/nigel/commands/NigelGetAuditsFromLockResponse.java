/*
 * Extracts a block ID and its data from the audit reply with command code 51, skipping all parsing
 * when the base reports errors. Byte 2 decides whether the length field is one or two bytes, which
 * shifts every later offset.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import java.util.Arrays;

public class NigelGetAuditsFromLockResponse extends NigelCommandResponse {
    public byte[] blockData;
    public int blockId;

    public byte[] getBlockData() {
        return this.blockData;
    }

    public int getBlockId() {
        return this.blockId;
    }

    public int getNumberOfBytesForDataLengthField() {
        return (getResponseBuffer()[2] & 255) == 253 ? 2 : 1;
    }

    public int getResponseCommand() {
        return 51;
    }

    public void processResponseData() {
        super.processResponseData();
        if (hasErrors()) {
            return;
        }
        byte[] responseBuffer = getResponseBuffer();
        byte b = responseBuffer[2];
        int i;
        // A byte 2 of 0xFD (-3 signed) means a two-byte little-endian length at bytes 3-4, the ID
        // at 8-9 and data from 10. A value of 0x7D means a one-byte length at 3, the ID at 7-8 and
        // data from 9. Any other value sets the ID to 0 and leaves blockData unchanged.
        if (b == -3) {
            i = responseBuffer[9] << 8 | responseBuffer[8] & 255;
            // The data length is the length field minus 5. For example, bytes 3-4 of 0x0C 0x00
            // give 12, so 7 bytes are copied from offset 10.
            this.blockData = Arrays.copyOfRange(responseBuffer, 10,
                    ((((responseBuffer[4] & 255) << 8) | (responseBuffer[3] & 255)) - 5) + 10);
        } else if (b == 125) {
            i = responseBuffer[8] << 8 | responseBuffer[7] & 255;
            this.blockData = Arrays.copyOfRange(responseBuffer, 9, (responseBuffer[3] - 5 & 255) + 9);
        } else {
            i = 0;
        }
        // The 16-bit block ID is kept whole.
        this.blockId = i & 0xFFFF;
    }
}
