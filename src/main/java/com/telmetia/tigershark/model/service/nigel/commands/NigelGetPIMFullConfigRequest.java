/*
 * Builds a command-type 71 request with sub-command 2 and an empty payload.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelGetPIMFullConfigRequest extends NigelCommandRequest {

    public NigelGetPIMFullConfigRequest(NigelConstants.TARGET target) {
        super(target);
    }

    public NigelGetPIMFullConfigRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address) {
        super(target, address);
    }

    /**
     * Command type 71 is shared with NigelGetWAPMConfigRequest, and the request command value
     * tells the two apart.
     */
    @Override
    public int getCommandType() {
        return 71;
    }

    @Override
    public int getRequestCommand() {
        return 0x2;
    }

    @Override
    public int getLength() {
        // The length counts only the command byte, because nothing follows it.
        return 1;// 1 (only command field) no data in request
    }

    @Override
    public void addCommandData() {
        //no data in request
    }
}
