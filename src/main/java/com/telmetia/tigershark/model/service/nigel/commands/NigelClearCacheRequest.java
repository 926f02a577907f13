/*
 * Clears a cache with command 81, sending only the base sub-command/target byte to an explicit
 * target and address.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelClearCacheRequest extends NigelCommandRequest {
    public NigelClearCacheRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address) {
        super(target, address);
    }

    @Override
    public int getRequestCommand() {
        return 81;
    }
}
