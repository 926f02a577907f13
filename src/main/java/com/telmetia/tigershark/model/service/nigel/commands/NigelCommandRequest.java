/*
 * Base class for request frames. Subclasses supply the command number and may override the
 * address, command type, length and command data. getDataRepresentation then writes them in a
 * fixed order into one shared buffer: sync 255, start-of-frame 10, address, command type (default
 * 0x7e), length, command, data, CRC low then high byte, and a closing sync. getLength counts the
 * bytes from the sub-command byte on, so a subclass that adds data must raise it, as the
 * authentication result does going from 2 to 34. A property manager travels with each request so
 * that response parsers can read device properties back through getRequest().
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

import java.io.ByteArrayOutputStream;

import unnamed.ByteChecksum;

public abstract class NigelCommandRequest {

    public final NigelConstants.TARGET target;

    public final NigelConstants.ADDRESS address;
    public final int defaultCommandType;
    public final ByteArrayOutputStream buffer;
    /**
     * Created empty for each request and filled by addParameters. GetWAPMConfigResponse reads it
     * to choose how to decode the lock and card-converter bits.
     */
    public final DevicePropertiesManager additionalDevicePropertiesManager = new DevicePropertiesManager();

    public NigelConstants.SUB_COMMAND subCommand;

    public NigelCommandRequest(NigelConstants.TARGET target) {
        // The single-PCB-board target defaults to ONLINE_ADDRESS, and every other target defaults
        // to OFFLINE_ADDRESS.
        this(target, target == NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD ? NigelConstants.ADDRESS.ONLINE_ADDRESS : NigelConstants.ADDRESS
                .OFFLINE_ADDRESS);
    }

    public NigelCommandRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address) {
        this.target = target;
        this.address = address;

        subCommand = NigelConstants.SUB_COMMAND.CMD_GENERIC;
        defaultCommandType = 0x7e;

        buffer = new ByteArrayOutputStream();
    }

    public NigelConstants.TARGET getTarget() {
        return target;
    }

    public NigelConstants.ADDRESS getAddress() {
        return address;
    }

    public NigelConstants.SUB_COMMAND getSubCommand() {
        return subCommand;
    }

    public void setSubCommand(NigelConstants.SUB_COMMAND pCmd) {
        subCommand = pCmd;
    }

    public int getCommandType() {
        return defaultCommandType;
    }

    public abstract int getRequestCommand();

    public int getLength() {
        return 2; // basic sub command byte plus the actual request command
    }

    public long getTimeout() {
        return 2000;
    }

    public void addCommandType() {
        addByte(getCommandType());
    }

    public void addAddress() {
        addByte(address.getValue());
    }

    public void addSyncByte() {
        addByte(255);
    }

    public void addStartOfFrame() {
        addByte(10);
    }

    public void addLengthAndCommand() {
        // The length comes before the command byte. A subclass that overrides this method decides
        // which of the two are sent.
        addByte(getLength());
        addByte(getRequestCommand());
    }

    public void addCRC() {
        // The CRC covers everything buffered so far after the leading sync byte, from the
        // start-of-frame byte on. It must run after the command data and before the trailing sync.
        int uiCrc16 = this.getXmodemCRC16();
        // Little-endian: 0x1A2B writes 0x2B and then 0x1A, because addByte keeps only the low 8
        // bits of the shifted value.
        addByte(uiCrc16);
        addByte(uiCrc16 >> 8);
    }

    public void addData(byte[] pData) {
        buffer.write(pData, 0, pData.length);
    }

    public void addCommandData() {
        // The sub-command goes in the high nibble and the target in the low nibble. For example, 1
        // and 2 give 0x12, so each value must fit in four bits.
        byte ver42 = (byte) ((byte) (getSubCommand().getValue()) << 4 | (byte) target.getValue());
        addByte(ver42);
    }

    public void addByte(int pB) {
        // ByteArrayOutputStream.write(int) stores only the low 8 bits, so 255, a negative byte and
        // a shifted CRC can all be passed directly.
        buffer.write(pB);
    }

    @Override
    public String toString() {
        // Shows the command number in hex, so command 68 prints as "44".
        return String.format("%s, cmd=%s", getClass().getSimpleName(), Integer.toHexString(getRequestCommand()));
    }

    /*
     * calculates the XMODEM CRC16 over the current buffer contents
     */
    public int getXmodemCRC16() {
        return ByteChecksum.crc16(1, getBufferContents());
    }

    public void resetBuffer() {
        buffer.reset();
    }

    public byte[] getBufferContents() {
        return buffer.toByteArray();
    }

    /**
     * generates the command in a single byte array, ready for transfer over the wire
     *
     * @return the command as a byte array
     */
    public byte[] getDataRepresentation() {
        // Resetting first stops repeated calls from appending a second frame to the old bytes,
        // which would also feed stale data into the CRC.
        resetBuffer();
        addSyncByte();
        addStartOfFrame();
        addAddress();
        addCommandType();
        addLengthAndCommand();
        addCommandData();
        addCRC();
        addSyncByte();

        return getBufferContents();
    }

    public DevicePropertiesManager getAdditionalDevicePropertiesManager() {
        return additionalDevicePropertiesManager;
    }

    public void addParameters(DevicePropertiesManager pPropMgr) {
        // Properties added here are the ones response parsers later read back through
        // getAdditionalDevicePropertiesManager.
        additionalDevicePropertiesManager.put(pPropMgr);
    }
}
