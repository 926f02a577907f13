/*
 * Builds a command-type 71 request with sub-command 5, whose single data byte is the door number.
 * The WAPM type is not sent. It is kept so that NigelGetWAPMConfigResponse can read it from the
 * request when parsing the reply.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelGetWAPMConfigRequest extends NigelCommandRequest {

    public final int doorNumber;
    public final NigelConstants.WAPM_TYPE wapmType;

    public NigelGetWAPMConfigRequest(NigelConstants.TARGET target, int doorNumber, NigelConstants.WAPM_TYPE wapmType) {
        super(target);
        this.doorNumber = doorNumber;
        this.wapmType = wapmType;
    }

    public NigelGetWAPMConfigRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, int doorNumber, NigelConstants.WAPM_TYPE wapmType) {
        super(target, address);
        this.doorNumber = doorNumber;
        this.wapmType = wapmType;
    }

    @Override
    public int getCommandType() {
        return 71;
    }

    @Override
    public int getRequestCommand() {
        return 0x5;
    }

    @Override
    public int getLength() {
        // The length is 2 to match the one byte that addCommandData writes after the command.
        return 2;// command (1) + 1 byte (door number)
    }

    @Override
    public void addCommandData() {
        //command data is 1 byte door number
        addByte(doorNumber);
    }

    public int getDoorNumber() {
        return doorNumber;
    }

    public NigelConstants.WAPM_TYPE getWapmType() {
        return wapmType;
    }
}
