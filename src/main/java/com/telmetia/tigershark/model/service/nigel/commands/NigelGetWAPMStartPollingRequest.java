/*
 * Builds a polling request with command type 68 that always targets the single PCB board. It
 * writes only a zero length byte and then the door number in the address slot. No command byte or
 * payload is written.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelGetWAPMStartPollingRequest extends NigelCommandRequest {

    /**
     * Whatever value this holds when addAddress runs is the byte that is sent, so setDoorNumber
     * must be called before serialization.
     */
    public int doorNumber;

    public NigelGetWAPMStartPollingRequest(int doorNumber) {
        super(NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD, NigelConstants.ADDRESS.ADDRESS_NOT_APPLICABLE);
        this.doorNumber = doorNumber;
    }

    @Override
    public int getCommandType() {
        return 68;
    }

    @Override
    public int getRequestCommand() {
        return 0;
    }

    public void setDoorNumber(int doorNumber) {
        this.doorNumber = doorNumber;
    }

    @Override
    public int getLength() {
        return 0;
    }

    /**
     * Only the length is written. No command byte follows, unlike the default framing.
     */
    @Override
    public void addLengthAndCommand() {
        // set the length and command
        addByte(getLength());
    }

    @Override
    public void addCommandData() {
        // the door number is sent in place of the address, see addAddress
    }

    /**
     * The door number takes the place of the address byte.
     */
    @Override
    public void addAddress() {
        addByte(doorNumber);
    }
}
