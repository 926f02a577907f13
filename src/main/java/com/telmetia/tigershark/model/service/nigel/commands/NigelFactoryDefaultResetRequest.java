/*
 * Request with command code 98 that asks for a factory default reset at a chosen level. After the
 * base data it sends that level's wire value and then a zero byte, with a fixed length of 4 and a
 * timeout of 8000.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelFactoryDefaultResetRequest extends NigelCommandRequest {
    public final FDR_LEVEL level;

    /**
     * Each constant carries the byte sent on the wire: LEVEL_NONE sends 0, LEVEL_RESERVED 1,
     * LEVEL_1 2 and LEVEL_2 3.
     */
    public enum FDR_LEVEL {
        LEVEL_NONE(0),
        LEVEL_RESERVED(1),
        LEVEL_1(2),
        LEVEL_2(3);

        private int mLevel;

        FDR_LEVEL(int level) {
            this.mLevel = level;
        }

        public int getLevel() {
            return this.mLevel;
        }
    }

    public void addCommandData() {
        super.addCommandData();
        addByte(this.level.getLevel());
        addByte(0);
    }

    public int getLength() {
        return 4;
    }

    public int getRequestCommand() {
        return 98;
    }

    public long getTimeout() {
        return (long) 8000;
    }

    public NigelFactoryDefaultResetRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, FDR_LEVEL level) {
        super(target, address);
        this.level = level;
    }
}
