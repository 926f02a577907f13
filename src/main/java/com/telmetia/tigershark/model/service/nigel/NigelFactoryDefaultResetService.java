/*
 * Sends a factory default reset at a caller-chosen level to the Nigel device, then tries to leave
 * programming mode whatever the reset's outcome. The address depends on the board: a single-PCB
 * board is reset at the online address, any other target at the offline address. A thrown error is
 * logged and rethrown after the exit attempts. A response carrying errors becomes a
 * COMMAND_NOT_SUPPORTED error. authenticate uses the device's stored target and address instead.
 */
package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.commands.NigelCommandResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;
import com.telmetia.tigershark.model.service.nigel.commands.NigelFactoryDefaultResetRequest;
import com.telmetia.tigershark.model.service.services.FactoryDefaultResetServiceBase;

import unnamed.DeviceController2;
import unnamed.Logger2;
import unnamed.ResourceUtil;

public class NigelFactoryDefaultResetService extends FactoryDefaultResetServiceBase {

    public final NigelDeviceInfo deviceInfo;
    public final INigelCommandSender commandSender;
    public final NigelAuthenticateManager authenticateManager;

    public NigelFactoryDefaultResetService(DeviceController2 kd) {
        super(kd);
        final NigelDeviceController dc = (NigelDeviceController) kd;
        deviceInfo = dc.getDeviceInfo();
        commandSender = dc.getCommandSender();
        authenticateManager = new NigelAuthenticateManager();
    }

    @Override
    public void factoryDefaultReset(NigelFactoryDefaultResetRequest.FDR_LEVEL level) throws TSException {
        final INigelCommandSender c = commandSender;
        final NigelConstants.TARGET t = deviceInfo.getDeviceTarget();
        // The reset address is derived from the target rather than read from deviceInfo, unlike
        // the address authenticate uses.
        final NigelConstants.ADDRESS a = (NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD == t)
                ? NigelConstants.ADDRESS.ONLINE_ADDRESS : NigelConstants.ADDRESS.OFFLINE_ADDRESS;
        NigelCommandResponse response = null;
        try {
            response = c.sendNigelFactoryDefaultReset(t, a, level);
        } catch (TSException e) {
            // Logged, then rethrown unchanged; the finally block still runs its exit attempts
            // first.
            Logger2.error(e.getMessage());
            throw e;
        } finally {
            // Try up to six times to leave programming mode
            for (int i = 0; i < 6; i++) {
                // Stops at the first exit reported as successful; a failed exit returns false
                // rather than throwing, so six failures end silently.
                if (NigelAuthenticateManager.safeExitProgrammingMode(c, t, a)) {
                    break;
                }
            }
        }

        // process response
        if (response != null && !response.hasErrors()) {
            // do nothing
        } else {
            // A response with errors is reported as an unsupported reset, with the localized
            // message and COMMAND_NOT_SUPPORTED.
            throw TSException.errorWithDescription(ResourceUtil.getString(R.string.IDS_STRING_FDR_NOT_SUPPORTED_MSG),
                    TSException.ErrorCode.COMMAND_NOT_SUPPORTED);
        }

    }

    @Override
    public void authenticate() throws TSException {
        final NigelConstants.TARGET target = deviceInfo.getDeviceTarget();
        final NigelConstants.ADDRESS address = deviceInfo.getAddress();
        authenticateManager.authenticateDevice(target, address, commandSender);
    }
}
