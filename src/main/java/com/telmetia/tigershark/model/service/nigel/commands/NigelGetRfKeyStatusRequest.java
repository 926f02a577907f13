/*
 * Requests RF key status with request command 108 and a timeout value of 6000.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public final class NigelGetRfKeyStatusRequest extends NigelCommandRequest {
    public NigelGetRfKeyStatusRequest(NigelConstants.TARGET target) {
        super(target);
    }

    @Override
    public int getRequestCommand() {
        return 108;
    }

    @Override
    public long getTimeout() {
        return 6000;
    }
}
