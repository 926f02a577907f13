package com.telmetia.tigershark.model.service.cable;

import unnamed.Logger;

public class CableConstants {

    /**
     * Every request frame begins with these two bytes.
     */
    public static final byte[] CABLE_REQUEST_START_OF_FRAME = {(byte) 0xFF, (byte) 0xDD};
    /**
     * A length of 1 makes CableCommandRequest build the info-request framing.
     */
    public static final int CABLE_INFO_COMMAND_LENGHT = 1;
    public static final int CABLE_HEADER_BYTE = 0x21;
    /**
     * The first byte of every valid cable reply.
     */
    public static final int CABLE_START_OF_RESPONSE = 0x22;

    // Command to change baud rate and the length (4 bytes of data)
    public static final int BAUD_CHANGE_COMMAND_LENGTH = 0x04;
    // Baud rate data
    public static final int BAUD_9600 = 9600;
    public static final int BAUD_19200 = 19200;

    public static final int BAUD_9600_FIRST_BYTE = 0x80; // low byte of 9600 (0x2580)
    public static final int BAUD_9600_SECOND_BYTE = 0x25;
    /**
     * 19200 is 0x4B00, so its low byte is the filler and only this high byte is listed.
     */
    public static final int BAUD_19200_SECOND_BYTE= 0x4B;

    public static final int BAUD_FILLER_BYTE = 0;

    // Header byte for baud change commands
    public static final int CABLE_HEADER_BYTE_BAUDCHANGE = 0x20;

    /**
     * Constructor with no parameters
     */
    public CableConstants(){
        Logger.log("Initiating class");
    }

    /**
     * Commands supported by the cable
     */
    public enum CABLECOMMANDS {
        CMD_GET_CABLE_FIRMWARE_VERSION(0x06),
        CMD_GET_CABLE_HARDWARE_ID(0x07),
        CMD_GET_CABLE_MANUFACTURE_DATE(0x0C),
        CMD_GET_CABLE_SERIAL_NUMBER(0x09),
        /**
         * Each value is the baud rate itself (0x2580 is 9600), which lets the request match it
         * against BAUD_9600 and BAUD_19200.
         */
        CMD_CHANGE_BAUD_TO_9600(0x2580),
        CMD_CHANGE_BAUD_TO_19200(0x4B00);

        private int value;

        CABLECOMMANDS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
