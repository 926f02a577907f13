/*
 * Response type matched by command number 48, with no data parsing of its own.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelAckResponse extends NigelCommandResponse {

    public NigelAckResponse() {
    }

    @Override
    public int getResponseCommand() {
        return 48;
    }
}
