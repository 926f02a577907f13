/*
 * Reads the reply with command code 111 and records a PROP_RF_KEY_STATUS text property. It then
 * passes the response's device properties to the shared device info from AppHolder.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.TSException;

import unnamed.AppHolder;

public final class NigelFipsRFKeyAckResponse extends NigelCommandResponse {

    @Override
    public int getResponseCommand() {
        return 111;
    }

    @Override
    public void processResponseData() {
        super.processResponseData();
        AppHolder appHolder = AppHolder.getInstance();
        // No data byte is checked here: NO_ERROR alone gives the generated text, and any error
        // gives the cleared text.
        if (getErrorCode() == TSException.ErrorCode.NO_ERROR) {
            addProperty("PROP_RF_KEY_STATUS",
                    appHolder.getApplication().getString(R.string.rf_key_generated));
        } else {
            addProperty("PROP_RF_KEY_STATUS",
                    appHolder.getApplication().getString(R.string.rf_key_cleared));
        }
        appHolder.getTigershark().deviceInfo.addDeviceProperties(getDevicePropertiesManager());
    }
}
