/*
 * Decodes an RSI reply of type 49 that reports PIM polling status into public fields for callers
 * to read. The reply is always accepted as valid. The byte at offset 3 selects a status change,
 * idle or card data. Card data carries a bit count at offset 9 and the card bytes from offset 10.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import unnamed.Logger2;

public class NigelGetPIMStartPollingResponse extends NigelCommandResponse {

    public enum PimResponseData {
        PIM_STATUS_NONE, PIM_STATUS_IDLE, PIM_STATUS_CHANGE, PIM_STATUS_CARDDATA
    }

    /**
     * This stays null until processResponseData reaches an assignment.
     */
    public PimResponseData responseStatus;
    public int currentDoor;
    public byte[] cardData;
    public int cardDataBits;

    public byte[] getCardData() {
        return cardData;
    }

    public int getCardDataBits() {
        return cardDataBits;
    }

    public int getCurrentDoor() {
        return currentDoor;
    }

    public PimResponseData getResponseStatus() {
        return responseStatus;
    }

    @Override
    public int getExpectedRSIType() {
        return 49;
    }

    @Override
    public boolean isRSI() {
        return true;
    }

    @Override
    public boolean isResponseValid() {
        return true;
    }

    @Override
    public int getResponseCommand() {
        return 0;
    }

    @Override
    public void processResponseData() {
        try {
            byte[] responseBuffer = getResponseBuffer();
            // Save current response status info
            int dataType = responseBuffer[3] + 2;
            if (7 == dataType) {
                responseStatus = PimResponseData.PIM_STATUS_CHANGE;
                currentDoor = responseBuffer[4];
            } else if (2 == dataType) {
                responseStatus = PimResponseData.PIM_STATUS_IDLE;
            } else {
                cardDataBits = ((responseBuffer[9]) & 0xFF);
                // One byte is always added beyond the whole bytes. For example, 26 bits give 26/8
                // + 1 = 4 bytes, and 32 bits give 5.
                int cardDataByteCount = ((cardDataBits) / 8) + 1;
                cardData = new byte[cardDataByteCount];
                System.arraycopy(responseBuffer, 10, cardData, 0, cardData.length);
                currentDoor = (responseBuffer[4]) & 0xFF;
                responseStatus = PimResponseData.PIM_STATUS_CARDDATA;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger2.logException(e);
        }
    }
}
