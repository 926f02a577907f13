/*
 * Builds one outgoing frame for the cable's serial link: start-of-frame bytes, a header byte
 * chosen by the payload length, the length itself, then either one command byte or a four-byte
 * baud-rate payload. CableCommandSender creates a request per command, writes the bytes from
 * getDataRepresentation and bounds the wait for a reply with getTimeout.
 */
package com.telmetia.tigershark.model.service.cable;

import java.io.ByteArrayOutputStream;

/***
 * A cable command request that prepares the command for sending to Serial port
 * starts with header and command is appended for sending
 */
public class CableCommandRequest {

    /**
     * Scratch buffer that getDataRepresentation clears and refills on each call.
     */
    public final ByteArrayOutputStream data;

    /**
     * Command value sent to the cable
     */
    public final int commandType;
    /**
     * Payload length written into the frame; only 1 and 4 also get a header byte and a payload.
     */
    public final int length;

    public CableCommandRequest(CableConstants.CABLECOMMANDS cmd, int length) {
        this.data = new ByteArrayOutputStream();
        // Keeps the enum's int value; the baud commands hold 0x2580 and 0x4B00, which equal 9600
        // and 19200 and so match the BAUD_9600 and BAUD_19200 cases below.
        this.commandType = cmd.getValue();
        this.length = length;
    }


    /**
     * ByteArrayOutputStream.write(int) keeps only the low 8 bits of b.
     */
    public void addByte(final int b) {
        this.data.write(b);
    }

    /**
     * Appends data to the request
     *
     * @param data data to append
     */
    public void addData(final byte[] data) {
        this.data.write(data, 0, data.length);
    }

    public int getCableCommandType() {
        return commandType;
    }

    public byte[] getDataRepresentation() {
        // Reset first so repeated calls give the same frame; bytes appended earlier with addByte
        // or addData are discarded.
        data.reset();

        for (int b=0; b< CableConstants.CABLE_REQUEST_START_OF_FRAME.length; b++)
        {
            this.addByte(CableConstants.CABLE_REQUEST_START_OF_FRAME[b]);
        }
        if(length == CableConstants.CABLE_INFO_COMMAND_LENGHT)
            this.addByte(CableConstants.CABLE_HEADER_BYTE);
        else if (length == CableConstants.BAUD_CHANGE_COMMAND_LENGTH)
            this.addByte(CableConstants.CABLE_HEADER_BYTE_BAUDCHANGE);
        // Example: CMD_GET_CABLE_FIRMWARE_VERSION with length 1 gives FF DD 21 01 06, and a 9600
        // baud change with length 4 gives FF DD 20 04 80 25 00 00.
        this.addByte(getLength());
        if (length == CableConstants.CABLE_INFO_COMMAND_LENGHT) {
            this.addByte(commandType);
        } else if (length == CableConstants.BAUD_CHANGE_COMMAND_LENGTH) {
            // 9600 sends 0x80 0x25, the low byte of 0x2580 first, and 19200 sends 0x00 0x4B for
            // 0x4B00, each padded with two zero bytes; any other command type adds no payload.
            switch(commandType) {
                case CableConstants.BAUD_9600:
                    byte[] baudArray96 = {(byte)CableConstants.BAUD_9600_FIRST_BYTE, (byte)CableConstants.BAUD_9600_SECOND_BYTE, CableConstants.BAUD_FILLER_BYTE, CableConstants.BAUD_FILLER_BYTE};
                    for (int b=0; b<baudArray96.length; b++) {
                        this.addByte(baudArray96[b]);
                    }
                    break;
                case CableConstants.BAUD_19200:
                    byte[] baudArray192 = {CableConstants.BAUD_FILLER_BYTE, (byte)CableConstants.BAUD_19200_SECOND_BYTE, CableConstants.BAUD_FILLER_BYTE, CableConstants.BAUD_FILLER_BYTE};
                    for (int b=0; b<baudArray192.length; b++) {
                        this.addByte(baudArray192[b]);
                    }
                    break;
                default:
                    break;
            }
        }
        return data.toByteArray();
    }

    /**
     * Returns length of command data in bytes
     *
     * @return length of command data in byte
     */
    public int getLength() {
        return this.length;
    }

    /**
     * Fixed for every command; CableCommandSender passes it to setTimeout while waiting for the
     * reply.
     */
    public long getTimeout() {
        return 2000L;
    }

    public String toString() {
        return String.format("%s, cmd=%s", getClass().getSimpleName(), Integer.toHexString(this.commandType));
    }
}
