package com.telmetia.tigershark.model.service.nigel.commands;

import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

/**
 * Decodes the WAPM config bytes at offsets 4-12 into device properties. Some bits mean different
 * things depending on the WAPM type stored in the request's additional properties.
 */
public class GetWAPMConfigResponse extends NigelCommandResponse {

    @Override
    public boolean isRSI() {
        return true;
    }

    @Override
    public int getExpectedRSIType() {
        return 50;

    }

    @Override
    public boolean isResponseValid() {
        return true;
    }

    @Override
    public int getResponseCommand() {
        return 56;
    }

    @Override
    public void processResponseData() {
        byte[] responseBuffer = this.getResponseBuffer();
        // The config starts at offset 4, so the buffer must hold at least 13 bytes or the reads
        // below throw.
        int index = 4;

        byte relatchTime = responseBuffer[index++];
        byte latchTypeByte0 = responseBuffer[index++];
        // Heartbeat is a 16-bit count with the low byte first, times 15. For example, high 0x01
        // and low 0x02 give 258*15 = 3870.
        byte heartBeatLowByte = responseBuffer[index++];
        byte heartBeatHighByte = responseBuffer[index++];
        byte latchTypeByte1 = responseBuffer[index++];
        // High nibble is door held open and low nibble is retry. For example, 0x32 gives held open
        // 3*5+15 = 30 and retry 2*100 = 200.
        byte doorHeldOpenByte = responseBuffer[index++];
        // High nibble is the first value and low nibble the delay, each times 100. For example,
        // 0x25 gives 200 and 500.
        byte firstDelayRetryByte = responseBuffer[index++];
        byte pmDataBitsByte = responseBuffer[index++];
        // Bits in this byte: 1-3 mag track, 4 no purge, 5-6 power failsafe (0-3), 7 FC mode.
        byte latchTYpeByte2 = responseBuffer[index];

        NigelCommandRequest request = this.getRequest();
        // Stays null only when the WISI switch below matches no case; the latch type property then
        // gets null.
        Integer lockType = null;
        int latchType = 0;
        DevicePropertiesManager copySHMpropertiesManager = null;
        NigelConstants.WAPM_TYPE wapmType = null;
        // Without a request or its property manager, wapmType stays null, so the generic latch
        // decoding runs and no RXT_SIFT is added.
        if (request != null) {
            copySHMpropertiesManager = request.getAdditionalDevicePropertiesManager();
            if (copySHMpropertiesManager != null) {
                // WAPM_UNKNOWN's value is passed as the default for an unset type.
                int wapmProperty = copySHMpropertiesManager.getProperty("PROP_WAPM_TYPE").getValue(Integer.valueOf(NigelConstants.WAPM_TYPE.WAPM_UNKNOWN.getValue()));
                wapmType = NigelConstants.WAPM_TYPE.getWapmTypeByValue(wapmProperty);
            }
        }

        /*
         * Reader type prop for Wisi needs to be calculated based
         * which is different than other readers but still need to store into same prop_wapm_latch_type.So, added the check here
         */
        if (wapmType == NigelConstants.WAPM_TYPE.WAPM_WISI) {
            // Bit 5 of byte1 indexes the enum (0 or 1), so WISI_DOOR_LOCKTYPE needs two constants
            // in wire order.
            NigelConstants.WISI_DOOR_LOCKTYPE wisiDoorLockType = NigelConstants.WISI_DOOR_LOCKTYPE.values()[(latchTypeByte1 & 0x20) >> 5];

            switch (wisiDoorLockType) {
                case WISI_LOCKLATCH_RELAY:
                    lockType = NigelConstants.LockMode.LOCK_MODE_LATCH_RELAY.ordinal();
                    break;
                case WISI_LOCKLATCH_STRIKE:
                    lockType = NigelConstants.LockMode.LOCK_MODE_LATCH_STRIKE.ordinal();
                default:
                    break;
            }
        } else {
            // Bits 2-4 of byte1, giving 0 to 7.
            lockType = (latchTypeByte1 >> 2) & 0x07;
        }

        addProperty("PROP_WAPM_LATCH_TYPE", lockType);

        addProperty("PROP_POWER_FAILSAFE_VAL", (latchTYpeByte2 >> 5) & 0x03);

        /*
         * Checks for supported type in supported DeviceProperties and gives supported Card Converter type property
         */
        if (copySHMpropertiesManager != null) {
            // Bits 0-2 of byte0 are used only if some support flag is set; otherwise the NONE
            // ordinal is stored. The later checks only rewrite the same value. With no manager it
            // stays 0.
            latchType = copySHMpropertiesManager.getProperty("STANDART_WL_LOCK_CARD_CONV_TYPE_SUPPORT").getValue(0) > 0 ?
                    latchTypeByte0 & 0x07 :
                    NigelConstants.StandardWLLockCardConvType.K_ITS_STANDARD_WL_LOCK_CARD_CONV_TYPE_NONE.ordinal();
            if (copySHMpropertiesManager.getProperty("APOLLO_WL_LOCK_CARD_CONV_TYPE_SUPPORT").getValue(0) > 0) {
                latchType = latchTypeByte0 & 0x07;
            }
            if (copySHMpropertiesManager.getProperty("INTERFLEX_WL_LOCK_CARD_CONV_TYPE_SUPPORT").getValue(0) > 0) {
                latchType = latchTypeByte0 & 0x07;
            }
            if (copySHMpropertiesManager.getProperty("RECOGNITION_WL_LOCK_CARD_CONV_TYPE_SUPPORT").getValue(0) > 0) {
                latchType = latchTypeByte0 & 0x07;
            }
            if (copySHMpropertiesManager.getProperty("INFOGRAPHICS_WL_LOCK_CARD_CONV_TYPE_SUPPORT").getValue(0) > 0) {
                latchType = latchTypeByte0 & 0x07;
            }
        }

        addProperty("PROP_WAPM_CARD_CONV_TYPE", latchType);

        boolean extUnLock = ((latchTypeByte1 >> 7) & 0x01) > 0;
        addProperty("PROP_WAPM_EXT_UNLOCK", extUnLock);

        boolean rxt = ((latchTypeByte1 >> 6) & 0x01) > 0;
        // this is in the config byte as rxt=0, but in the property and ui as rxt=1. So,reversed here.
        addProperty("PROP_WAPM_RXT", !rxt);


        // Bit 5 of byte1 is reused: WISI lock type above, RXT sift here for MIRL only.
        if (wapmType == NigelConstants.WAPM_TYPE.WAPM_MIRL) {
            // Add RXT_SIFT Property
            boolean rxt_sift = ((latchTypeByte1 >> 5) & 0x01) > 0;
            // this is in the config byte as rxtsift=0, but in the property and ui as sift=1. So,reversed here.
            addProperty("PROP_WAPM_RXT_SIFT", !rxt_sift);
        }

        // Add magtrack ID.
        String trackVal;
        // Bits 1, 2, 3 are tested in order and the first set bit wins. For example, bits 2 and 3
        // set give "2"; none set gives "0".
        boolean trackTrue = ((latchTYpeByte2 >> 1) & 0x01) > 0 ? true : false;
        if (trackTrue) {
            trackVal = "1";
        } else {
            trackTrue = ((latchTYpeByte2 >> 2) & 0x01) > 0 ? true : false;
            if (trackTrue) {
                trackVal = "2";
            } else {
                trackTrue = ((latchTYpeByte2 >> 3) & 0x01) > 0 ? true : false;
                if (trackTrue) {
                    trackVal = "3";
                } else {
                    trackVal = "0";
                }
            }
        }

        addProperty("PROP_WAPM_MAG_TRACK", trackVal);

        // Add FirstVal. The value read will be from 0 to 15 for 0 to 1500. So needs to be multiplied with 100
        addProperty("PROP_WAPM_FIRST_VAL", (firstDelayRetryByte >> 4 & 0x0F) * 100);

        // Add DelayVal.
        addProperty("PROP_WAPM_DELAY_VAL", (firstDelayRetryByte & 0x0F) * 100);

        // Add RetryVal.
        addProperty("PROP_WAPM_RETRY_VAL", (doorHeldOpenByte & 0x0F) * 100);

        // Add HeartbeatVal.
        addProperty("PROP_WAPM_HEARTBEAT_VAL", (((heartBeatHighByte & 0x00FF) << 8) | (heartBeatLowByte & 0x00FF)) * 15);

        // Add relatch time.
        addProperty("PROP_WAPM_RELATCH_TIME", (relatchTime & 0x00FF));

        // The raw top bit (0 or 0x80) is compared with TYPE_0's ordinal and kept when equal.
        // Otherwise bit 6 is compared with TYPE_1, and anything else becomes TYPE_2.
        int value = latchTypeByte0 & 0x80;
        if (value != NigelConstants.NigelOnlineRelatchType.NIGEL_ONLINE_RELATCH_TYPE_0.ordinal()) {
            value = (latchTypeByte0 & 0x40) >> 6;
            if (value != NigelConstants.NigelOnlineRelatchType.NIGEL_ONLINE_RELATCH_TYPE_1.ordinal()) {
                value = NigelConstants.NigelOnlineRelatchType.NIGEL_ONLINE_RELATCH_TYPE_2.ordinal();
            }
        }

        //Add relatch after value.
        addProperty("PROP_WAPM_RELATCH_AFTER", value);

        // Add HILO RTE value.
        addProperty("PROP_WAPM_HILO_RTE", (latchTypeByte0 & 0x20) >> 5);

        // Add HILO Door Open value.
        addProperty("PROP_WAPM_HILO_DOOROPEN", (latchTypeByte0 & 0x10) >> 4);

        boolean hiloTrouble = ((latchTypeByte0 & 0x08) >> 3) > 0;
        addProperty("PROP_WAPM_HILO_TROUBLE", hiloTrouble);

        // Add PM Databits. databits - defined by 255, so it should be the same int value.
        addProperty("PROP_WAPM_CM_DATABITS", pmDataBitsByte & 0xFF);

        // Add CM No Purge.
        boolean cmNoPurge = ((latchTYpeByte2 >> 4) & 0x01) > 0;
        addProperty("PROP_WAPM_CM_NOPURGE", cmNoPurge);

        // Add CM FCMode.
        int cmFCMode = (latchTYpeByte2 >> 7) & 0x01;
        addProperty("PROP_WAPM_CM_FCMODE", cmFCMode);

        // Add Pre/Enable alarm flag.
        boolean preEnableMode = ((latchTypeByte1 >> 1) & 0x01) > 0;
        addProperty("PROP_WAPM_PRE_ENABLE_ALARM", preEnableMode);

        // Add DOOR_HELD_OPEN val.  The value read will be from 0 to 15 for 15 to 90. So needs to be multiplied with 5 and added 15.
        addProperty("PROP_WAPM_DOOR_HELD_OPEN", ((doorHeldOpenByte >> 4 & 0x0F) * 5) + 15);

        // Add CM denyact.
        boolean cmDenyact = ((latchTypeByte0 & 0x20) >> 5) > 0;
        // Reads bit 5 of byte0, the same bit as HILO_RTE.
        addProperty("PROP_WAPM_CM_DENYACT", cmDenyact);
    }
}
