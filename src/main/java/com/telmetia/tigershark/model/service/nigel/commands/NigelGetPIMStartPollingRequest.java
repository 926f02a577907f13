package com.telmetia.tigershark.model.service.nigel.commands;

/**
 * Starts PIM polling. The frame is a single length byte of 0, with no command byte and no data.
 */
public class NigelGetPIMStartPollingRequest extends NigelCommandRequest {

    public NigelGetPIMStartPollingRequest(NigelConstants.TARGET target) {
        super(target);
    }

    public NigelGetPIMStartPollingRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address) {
        super(target, address);
    }

    @Override
    public int getCommandType() {
        return 58;
    }

    @Override
    public int getRequestCommand() {
        return 0;
    }

    @Override
    public int getLength() {
        return 0;// the only data we are sending is the command thus 0
    }

    /**
     * Overridden so only the length byte is written and the command byte is left out, which
     * matches the length of 0.
     */
    @Override
    public void addLengthAndCommand() {
        // set the length and command
        addByte(getLength());
    }

    @Override
    public void addCommandData() {
        //nothing to send
    }

}
