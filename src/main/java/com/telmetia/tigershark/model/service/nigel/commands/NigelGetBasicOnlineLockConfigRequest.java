/*
 * Request with command code 70 that adds no data of its own, built for a target alone or for a
 * target and an address.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelGetBasicOnlineLockConfigRequest extends NigelCommandRequest {
    public NigelGetBasicOnlineLockConfigRequest(NigelConstants.TARGET target) {
        super(target);
    }

    public NigelGetBasicOnlineLockConfigRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address) {
        super(target, address);
    }

    public int getRequestCommand() {
        return 70;
    }
}
