/*
 * Reads the Nigel lock's diagnostic log block by block and builds it into one string of hex bytes,
 * kept in diagnosticData for getDeviceDiagnosticData. getDiagnosticDataFromDevice wraps
 * retrieveDiagnosticData2: a thrown TSException becomes its code, and programming mode is left in
 * a finally block whenever device info exists. Each block is requested up to three times and
 * accepted only when its ID matches the requested block. Reading stops on the end-marker block or
 * after 5000 blocks. authenticateDevice uses the device's target and address for the shared
 * authentication manager.
 */
package com.telmetia.tigershark.model.service.nigel;

import android.content.Context;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetDiagnosticDataFromLockResponse;
import com.telmetia.tigershark.model.service.services.DiagnosticDataRetrievalServiceBase;

import java.util.Arrays;

import unnamed.AppHolder;
import unnamed.Clocks;
import unnamed.DeviceController2;
import unnamed.Logger2;
import unnamed.StringConcat;

public class NigelDiagnosticDataRetrievalService extends DiagnosticDataRetrievalServiceBase {

    /**
     * Created with the service and reused for every authentication.
     */
    public final NigelAuthenticateManager authenticateManager = new NigelAuthenticateManager();
    public final NigelDeviceController controller;
    public final INigelCommandSender commandSender;
    /**
     * Hex text of every accepted block, space separated, with a localized placeholder for each
     * failed block; cleared at the start of each retrieval.
     */
    public String diagnosticData;

    public NigelDiagnosticDataRetrievalService(DeviceController2 kd) {
        controller = (NigelDeviceController) kd;
        commandSender = controller.getCommandSender();
    }

    /**
     * When device info is available, programming mode is exited afterwards whether retrieval
     * returned or threw. A failed exit is only logged and does not change the returned code.
     */
    @Override
    public TSException.TSExceptionCode getDiagnosticDataFromDevice() {
        final INigelCommandSender c = commandSender;
        final NigelDeviceController dc = controller;
        Logger2.info("Started Nigel retrieving diagnostic data from device");
        TSException.TSExceptionCode code;
        try {
            // The ErrorCode from retrieval is returned as the TSExceptionCode; a thrown
            // TSException supplies its own code instead.
            code = retrieveDiagnosticData2();
        } catch (TSException e) {
            Logger2.error("Exception on Nigel audit retrieval: " + e);
            code = e.getCode();
        } finally {
            // Exit programming mode
            final NigelDeviceInfo info = dc.getDeviceInfo();
            // With no device info there is no target or address, so no exit command is sent.
            if (info != null) {
                final NigelConstants.TARGET target = info.getDeviceTarget();
                final NigelConstants.ADDRESS address = info.getAddress();
                try {
                    c.exitProgrammingMode(target, address);
                } catch (TSException e) {
                    Logger2.error("Exception on Nigel exit programming mode: " + e);
                }
            }
        }
        // The log reads "retrieved  successfully" for NO_ERROR and "retrieved NOT successfully"
        // for every other code.
        Logger2.info(String.format("Nigel diagnostic data retrieved %s successfully", (TSException.ErrorCode.NO_ERROR == code ? "" : "NOT"))); //NO LOCALE
        return code;
    }

    public final TSException.ErrorCode retrieveDiagnosticData2() throws TSException {
        final Context context = AppHolder.getInstance().getTigershark().getApplicationContext();
        // The default stays GENERAL_ERROR if all 5000 blocks are accepted but none matches the end
        // marker.
        TSException.ErrorCode result = TSException.ErrorCode.GENERAL_ERROR;
        diagnosticData = "";

        // Read from the controller
        final NigelDeviceInfo deviceInfo = controller.getDeviceInfo();
        if (deviceInfo != null) {
            final NigelConstants.TARGET target = deviceInfo.getDeviceTarget();
            Logger2.info("Diagnostic data now: " + diagnosticData);

            final NigelConstants.ADDRESS address = deviceInfo.getAddress();
            // A failed block does not stop the loop; reading moves on to the next block, and only
            // NO_ERROR breaks out.
            for (int nextBlock = 0; nextBlock < 5000; nextBlock++) {
                Logger2.info(StringConcat.concat("Retrieving diagnostic data @ block: ", nextBlock));

                // Request the block up to three times
                NigelGetDiagnosticDataFromLockResponse response = null;
                boolean validated = false;
                // A response is accepted only when it is non-null, has no errors and echoes the
                // requested block ID; after three failures the block counts as unavailable.
                for (int k = 0; k < 3; k++) {
                    Logger2.info(StringConcat.concat("Retrieving diagnostic data @ try: ", k));

                    response = commandSender.getNigelDiagnosticDataFromLock(target, address, nextBlock);

                    if ((response != null) && !response.hasErrors() && response.getBlockId() == nextBlock) {
                        validated = true;
                        break;
                    }
                }

                if (validated) {
                    Logger2.info(StringConcat.concat("Diagnostic data validated @ block: ", nextBlock));
                    final byte[] blockData = response.getBlockData();
                    // Each byte becomes two uppercase hex digits and a space, e.g. byte 0x0A gives
                    // "0A ".
                    final StringBuilder sb = new StringBuilder(blockData.length * 6);
                    for (int i = 0; i < blockData.length; i++) {
                        byte aData = blockData[i];
                        sb.append(String.format("%02X ", aData));
                    }
                    diagnosticData = diagnosticData.concat(sb.toString());
                    Logger2.info("Diagnostic data now: " + diagnosticData);

                    // The end-marker block is appended like any other block before reading stops,
                    // so it is part of the returned text.
                    if (Arrays.equals(blockData, Clocks.endMarker)) {
                        // Reached the end marker block
                        result = TSException.ErrorCode.NO_ERROR;
                    }
                } else {
                    // The failure code is kept unless a later end-marker block sets NO_ERROR. For
                    // example, if block 3 fails and block 7 is the end marker, the result is
                    // NO_ERROR with a placeholder in the text.
                    diagnosticData = diagnosticData.concat(context.getString(R.string.data_unavailable));
                    result = TSException.ErrorCode.CONNECTION_INVALID_RESPONSE;
                }

                if (result == TSException.ErrorCode.NO_ERROR) {
                    // Data retrieved
                    break;
                }
            }
        } else {
            Logger2.error("Device Info is null");
            // The placeholder is the only content when there is no device info, and the code
            // reports untrustworthy data.
            diagnosticData = diagnosticData.concat(context.getString(R.string.data_unavailable));
            result = TSException.ErrorCode.CONNECTION_NOT_TRUSTABLE_DATA;
        }
        return result;
    }

    @Override
    public void authenticateDevice() throws TSException {
        final NigelDeviceInfo info = controller.getDeviceInfo();
        final NigelConstants.TARGET target = info.getDeviceTarget();
        final NigelConstants.ADDRESS address = info.getAddress();
        // The authentication manager receives the command sender along with the device's target
        // and address.
        authenticateManager.authenticateDevice(target, address, commandSender);
    }

    @Override
    public String getDeviceDiagnosticData() {
        return diagnosticData;
    }

}
