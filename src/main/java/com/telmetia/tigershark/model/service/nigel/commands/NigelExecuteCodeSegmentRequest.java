/*
 * Request with command code 63 that is always sent to the offline address and carries one byte
 * naming the firmware type.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelExecuteCodeSegmentRequest extends NigelCommandRequest {
    public final NigelConstants.FIRMWARE_TYPE firmwareType;

    public void addCommandData() {
        super.addCommandData();
        addByte(this.firmwareType.getValue());
    }

    public int getLength() {
        // Counts the one firmware-type byte that addCommandData appends, so the two methods must
        // change together.
        return 1 + super.getLength();
    }

    public int getRequestCommand() {
        return 63;
    }

    public NigelExecuteCodeSegmentRequest(NigelConstants.TARGET target, NigelConstants.FIRMWARE_TYPE firmwareType) {
        super(target, NigelConstants.ADDRESS.OFFLINE_ADDRESS);
        this.firmwareType = firmwareType;
    }
}
