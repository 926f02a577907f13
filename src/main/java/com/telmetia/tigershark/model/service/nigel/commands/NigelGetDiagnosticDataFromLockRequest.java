/*
 * Request with command code 103 and sub-command CMD_NOTAPPLICABLE that asks a target at an address
 * for diagnostic data at an index, sent as two little-endian bytes.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelGetDiagnosticDataFromLockRequest extends NigelCommandRequest {
    public int diagnosticIndex;

    public void addCommandData() {
        super.addCommandData();
        int i = this.diagnosticIndex;
        // Low byte first. For example, index 513 (0x0201) sends 0x01 then 0x02, and bits above 16
        // are dropped.
        addByte((byte) (i & 255));
        addByte((byte) ((i >> 8) & 255));
    }

    public int getLength() {
        return 4;
    }

    public int getRequestCommand() {
        return 103;
    }

    public NigelConstants.SUB_COMMAND getSubCommand() {
        return NigelConstants.SUB_COMMAND.CMD_NOTAPPLICABLE;
    }

    public NigelGetDiagnosticDataFromLockRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, int diagnosticIndex) {
        super(target, address);
        this.diagnosticIndex = Integer.MAX_VALUE;
        this.diagnosticIndex = diagnosticIndex;
    }
}
