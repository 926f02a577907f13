/*
 * Request with command code 66 whose timeout is a public int field. It is 1000 unless the
 * three-argument constructor passes another value, and getTimeout widens it to long.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelExitProgrammingModeRequest extends NigelCommandRequest {
    /**
     * Public and mutable, so callers may change the timeout after construction and before
     * getTimeout is read.
     */
    public int timeout;

    @Override
    public int getRequestCommand() {
        return 66;
    }

    @Override
    public long getTimeout() {
        return (long) timeout;
    }

    public NigelExitProgrammingModeRequest(NigelConstants.TARGET target) {
        super(target);
        this.timeout = 1000;
    }

    public NigelExitProgrammingModeRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address) {
        super(target, address);
        this.timeout = 1000;
    }

    public NigelExitProgrammingModeRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, int timeout) {
        super(target, address);
        this.timeout = 1000;
        this.timeout = timeout;
    }
}
