/*
 * Builds a data packet request, command 52, carrying an encryption type byte, a 16-bit packet
 * counter and the first payloadLength bytes of payload. Single-PCB targets are sent to the online
 * address, and all others to the offline address. When payloadLength + 5 exceeds 255,
 * addLengthAndCommand and getCommandType switch together to a two-byte length and command type
 * 254.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelPacketRequest extends NigelCommandRequest {

    public final int payloadLength;
    public final int packetCounter;
    public final byte[] payload;
    public final NigelConstants.EncryptionType encryptionType;

    public NigelPacketRequest(NigelConstants.TARGET target, NigelConstants.SUB_COMMAND subCommand,
                              NigelConstants.EncryptionType encryptionType, int packetCounter, byte[] data, int length) {
        super(target, target == NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD ?
                NigelConstants.ADDRESS.ONLINE_ADDRESS : NigelConstants.ADDRESS.OFFLINE_ADDRESS);
        setSubCommand(subCommand);
        this.encryptionType = encryptionType;
        this.packetCounter = packetCounter;
        payload = data;
        payloadLength = length;
    }

    @Override
    public void addCommandData() {
        super.addCommandData();
        // The encryption type goes out as its enum ordinal, so reordering the enum changes the
        // byte sent.
        addByte(encryptionType.ordinal());
        // The counter is sent low byte first and only its low 16 bits are kept, so 0x10203 sends
        // 0x03 then 0x02.
        addByte(packetCounter & 0xFF);
        addByte((packetCounter >> 8) & 0xFF);
        // payloadLength must not exceed payload.length, or this loop throws
        // ArrayIndexOutOfBoundsException.
        for (int ii = 0; ii < payloadLength; ii++) {
            addByte(payload[ii]);
        }
    }

    @Override
    public void addLengthAndCommand() {
        // Payloads over 250 bytes give a length over 255 and need a two-byte little-endian
        // length. For example, 300 gives 305, sent as 0x31, 0x01.
        if (payloadLength + 5 > 255) {
            int bufferLength = payloadLength + 5;
            addByte(bufferLength & 0xFF);
            addByte((bufferLength >> 8) & 0xFF);
            addByte(getRequestCommand());
        } else {
            int bufferLength = payloadLength + 5;
            addByte(bufferLength & 0xFF);
            addByte(getRequestCommand());
        }
    }

    @Override
    public int getCommandType() {
        // The threshold must match the one in addLengthAndCommand, so the type announces the same
        // length form that is written.
        return payloadLength + 5 > 255 ? 254 : 126;
    }

    @Override
    public int getRequestCommand() {
        return 52;
    }

    @Override
    public long getTimeout() {
        return 1000L;
    }
}
