/*
 * Requests the device time with request command 57.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelGetTimeRequest extends NigelCommandRequest {

    public NigelGetTimeRequest(NigelConstants.TARGET target) {
        super(target);
    }

    @Override
    public int getRequestCommand() {
        return 57;
    }
}
