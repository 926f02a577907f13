/*
 * Parses the acknowledgement of a sent packet, command 54, and extracts the block id it names.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelPacketAckResponse extends NigelCommandResponse {

    public int blockId;

    public int getBlockId() {
        return blockId;
    }

    @Override
    public int getResponseCommand() {
        return 54;
    }

    @Override
    public void processResponseData() {
        super.processResponseData();
        byte[] response = getResponseBuffer();
        if (hasErrors()) {
            return;
        }
        // The block id is little-endian across bytes 7 and 8 and masked against sign extension, so
        // 0x34 then 0x12 give 0x1234. A reply with errors leaves blockId unchanged.
        blockId = (((int) response[8] & 0xFF) << 8) |
                ((int) response[7] & 0xFF);

    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }
}
