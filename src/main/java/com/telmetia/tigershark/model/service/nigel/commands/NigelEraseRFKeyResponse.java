/*
 * Reads the reply with command code 110 and turns it into a PROP_RF_KEY_STATUS text property. It
 * then hands the response's device properties to the shared device info held by AppHolder.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.TSException;

import unnamed.AppHolder;

public final class NigelEraseRFKeyResponse extends NigelCommandResponse {

    @Override
    public int getResponseCommand() {
        return 110;
    }

    public void processResponseData() {
        super.processResponseData();
        byte[] buffer = getResponseBuffer();
        AppHolder appHolder = AppHolder.getInstance();
        // buffer[7] is read only when there is no error. NO_ERROR with a zero byte gives the
        // cleared text; an error or any non-zero byte gives the generated text.
        if (getErrorCode() == TSException.ErrorCode.NO_ERROR && buffer[7] == 0) {
            addProperty("PROP_RF_KEY_STATUS",
                    appHolder.getApplication().getString(R.string.rf_key_cleared));
        } else {
            addProperty("PROP_RF_KEY_STATUS",
                    appHolder.getApplication().getString(R.string.rf_key_generated));
        }
        appHolder.getTigershark().deviceInfo.addDeviceProperties(getDevicePropertiesManager());
    }
}
