/*
 * Request with command code 86 that adds no data of its own, built for a target alone or for a
 * target and an address.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelGetCT5000BasicOfflineInfoRequest extends NigelCommandRequest {
    public NigelGetCT5000BasicOfflineInfoRequest(NigelConstants.TARGET target) {
        super(target);
    }

    public NigelGetCT5000BasicOfflineInfoRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address) {
        super(target, address);
    }

    public int getRequestCommand() {
        return 86;
    }
}
