/*
 * RSI reply to a PIM config set with expected RSI type 83; it reports whatever payload command
 * arrived and parses no data.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelSetPIMConfigResponse extends NigelCommandResponse {

    @Override
    public int getExpectedRSIType() {
        return 83;
    }

    @Override
    public int getResponseCommand() {
        return mPayloadCommand;
    }

    @Override
    public boolean isRSI() {
        return true;
    }

    @Override
    public void processResponseData() {

    }
}
