/*
 * Requests WRI reader information with request command 88, using the target and optional address
 * passed to the constructor.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelGetWRIReaderInfoRequest extends NigelCommandRequest {

    public NigelGetWRIReaderInfoRequest(NigelConstants.TARGET target) {
        super(target);
    }

    public NigelGetWRIReaderInfoRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address) {
        super(target, address);
    }


    @Override
    public int getRequestCommand() {
        return 88;
    }

}
