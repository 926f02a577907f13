/*
 * Builds a set-configuration request with command type 71, request command 0x04 and a declared
 * length of 34; its command data is the subCommand2 byte followed by the payload bytes.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelSetWapmConfigRequest extends NigelCommandRequest {

    public final byte[] payload;
    public final int subCommand2;

    public NigelSetWapmConfigRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, byte[] payload, int subCommand2 ) {
        super(target, address);

        this.payload = payload;
        this.subCommand2 = subCommand2;
    }

    @Override
    public int getRequestCommand(){
        return 0x04;
    }

    @Override
    public int getCommandType(){
        return 71;
    }

    @Override
    public int getLength(){
        return 34;
    }

    @Override
    public void addCommandData(){
        // The bytes are appended in call order, so the sub-command byte always comes before the
        // payload.
        addByte(subCommand2);
        addData(payload);
    }
}
