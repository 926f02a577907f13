/*
 * Request with command code 107 for a target only, reporting a fixed length of 2 and a fixed
 * timeout of 6000.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public final class NigelEraseFipsRFKeyRequest extends NigelCommandRequest {

    public int getLength() {
        return 2;
    }

    public int getRequestCommand() {
        return 107;
    }

    public long getTimeout() {
        return (long)6000;
    }

    public NigelEraseFipsRFKeyRequest(NigelConstants.TARGET target) {
        super(target);
    }
}
