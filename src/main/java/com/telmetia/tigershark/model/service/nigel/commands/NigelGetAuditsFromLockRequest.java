/*
 * Request with command code 56 and sub-command CMD_COLLECT_AUDIT that asks a target for the audit
 * at a given index, sent as two little-endian bytes.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelGetAuditsFromLockRequest extends NigelCommandRequest {
    public int auditIndex;

    public void addCommandData() {
        super.addCommandData();
        int i = this.auditIndex;
        // Low byte first, then the next byte. For example, index 300 (0x012C) sends 0x2C then
        // 0x01, and bits above 16 are dropped.
        addByte((byte) (i & 255));
        addByte((byte) ((i >> 8) & 255));
    }

    public int getLength() {
        return 4;
    }

    public int getRequestCommand() {
        return 56;
    }

    public NigelConstants.SUB_COMMAND getSubCommand() {
        return NigelConstants.SUB_COMMAND.CMD_COLLECT_AUDIT;
    }

    public long getTimeout() {
        return 1000;
    }

    public NigelGetAuditsFromLockRequest(NigelConstants.TARGET target, int auditIndex) {
        super(target);
        this.auditIndex = Integer.MAX_VALUE;
        this.auditIndex = auditIndex;
    }
}
