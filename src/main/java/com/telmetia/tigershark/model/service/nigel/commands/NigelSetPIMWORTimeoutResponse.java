/*
 * RSI reply expected as type 54 with command 135; the empty override parses nothing and skips the
 * superclass.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelSetPIMWORTimeoutResponse extends NigelCommandResponse {

    @Override
    public int getExpectedRSIType() {
        return 54;
    }

    @Override
    public int getResponseCommand() {
        return 135;
    }

    @Override
    public boolean isRSI() {
        return true;
    }

    @Override
    public void processResponseData() {}

}
