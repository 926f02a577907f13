/*
 * Implements the UpdateLockTimeServiceBase steps for a Nigel device: authenticate, read the device
 * clock and compare it with the phone's local time, and write the phone's time back. Each step
 * uses the target, address and command sender of the controller given at construction, and reports
 * failure by throwing TSException. The check treats a device whose time cannot be read as up to
 * date.
 */
package com.telmetia.tigershark.model.service.nigel;

import androidx.core.util.Preconditions;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.devicemanager.UpdateLockTimeState;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceDateInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.commands.NigelCommandResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.UpdateLockTimeServiceBase;

import java.util.TimeZone;

import unnamed.AppHolder;
import unnamed.DeviceController2;
import unnamed.Logger;

public class NigelUpdateLockTimeService extends UpdateLockTimeServiceBase {

    public final NigelDeviceController deviceController;
    public final NigelAuthenticateManager authenticateManager;

    public NigelUpdateLockTimeService(final DeviceController2 deviceController) {
        this.deviceController = (NigelDeviceController) deviceController;
        this.authenticateManager = new NigelAuthenticateManager();

        // checkState throws IllegalStateException, so a null controller, command sender or device
        // info stops construction instead of failing later inside a command.
        Preconditions.checkState(deviceController != null, "NigelDeviceController == null");
        Preconditions.checkState(this.deviceController.getCommandSender() != null, "mController.getCommandSender() == null");
        Preconditions.checkState(this.deviceController.getDeviceInfo() != null, "mController.getDeviceInfo() == null");
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        return UpdateLockTimeState.class;
    }

    @Override
    public void performAuthentication() throws TSException {
        NigelDeviceController nigelDeviceController = deviceController;
        NigelDeviceInfo nigelDeviceInfo = (NigelDeviceInfo) nigelDeviceController.getDeviceInfo();

        NigelConstants.TARGET target = nigelDeviceInfo.getDeviceTarget();
        NigelConstants.ADDRESS address = nigelDeviceInfo.getAddress();
        INigelCommandSender commandSender = (INigelCommandSender) nigelDeviceController.getCommandSender();

        // Errors from authenticateDevice reach the caller unchanged.
        authenticateManager.authenticateDevice(target, address, commandSender);
    }

    @Override
    public boolean performCheckIsUpToDate() throws TSException {
        // The flag starts as true, so a null response, a missing PROP_LOCK_TIME_DATE property or a
        // null date value all return true.
        boolean lockTimeIsUpToDate = true;

        NigelDeviceController nigelDeviceController = deviceController;
        if (nigelDeviceController == null) {
            throw TSException.errorWithDescription(AppHolder.getInstance().getTigershark().getString(R.string.error_updating_date_time), TSException.ErrorCode.CONNECTION_CONNECT_FAILED);
        }

        NigelDeviceInfo nigelDeviceInfo = (NigelDeviceInfo) nigelDeviceController.getDeviceInfo();
        NigelConstants.TARGET target = nigelDeviceInfo.getDeviceTarget();
        INigelCommandSender sender = nigelDeviceController.getCommandSender();

        NigelCommandResponse response = sender.getNigelTime(target);
        BoundedValue dateInfoBoundedValue;

        if (response != null) {
            DevicePropertiesManager propertiesManager = response.getDevicePropertiesManager();
            dateInfoBoundedValue = propertiesManager.getProperty("PROP_LOCK_TIME_DATE");
        }
        else
        {
            dateInfoBoundedValue = null;
        }

        DeviceDateInfo issueDateInfo = null;
        if (dateInfoBoundedValue != null) {
            issueDateInfo = (DeviceDateInfo) dateInfoBoundedValue.getValue();
        }

        if (issueDateInfo != null) {

            long currentTime = System.currentTimeMillis();
            int tzOffset = TimeZone.getDefault().getOffset(currentTime); // the current time is shifted by the local zone offset before comparing it with the device time
            long deviceTime = issueDateInfo.getDeviceDate();

            // The device time is compared with local wall-clock millis. For example, with a +1 h
            // offset of 3600000, a current time of 1000000000 becomes 1003600000, and a device
            // time of 1003700000 gives a delta of 100000, under the limit.
            long delta = Math.abs(deviceTime - (currentTime + tzOffset));
            // The limit is 300000 ms, which is five minutes, and it is exclusive: a delta of
            // exactly 300000 counts as out of date.
            lockTimeIsUpToDate = delta < 300000L;
            final String message = String.format("lockTimeIsUpToDate=%s, deviceTime=%d, currentTime=%d, delta=%d, threshold=%d", lockTimeIsUpToDate, deviceTime, currentTime, delta, 300000L);
            Logger.info(message);
        }
        return lockTimeIsUpToDate;
    }

    @Override
    public void performUpdateTime() throws TSException {
        NigelDeviceController nigelDeviceController = deviceController;
        NigelDeviceInfo nigelDeviceInfo = (NigelDeviceInfo) nigelDeviceController.getDeviceInfo();
        if (nigelDeviceInfo == null) throw TSException.errorWithDescription("deviceInfo == null", TSException.ErrorCode.GENERAL_ERROR);

        NigelConstants.TARGET target = nigelDeviceInfo.getDeviceTarget();
        NigelConstants.ADDRESS address = nigelDeviceInfo.getAddress();
        INigelCommandSender sender = nigelDeviceController.getCommandSender();

        NigelCommandResponse response = sender.setNigelTime(target, System.currentTimeMillis());
        // Programming mode is left before the response is inspected, so the device exits it even
        // when setting the time failed. If exiting throws, that exception replaces any response
        // error.
        sender.exitProgrammingMode(target, address);

        if (response == null) {
            // A null response is reported as GENERAL_ERROR with an empty description.
            throw TSException.errorWithDescription("", TSException.ErrorCode.GENERAL_ERROR);
        }

        if (response.hasErrors()) {
            // Only the last error of the response is thrown.
            throw response.getLastError();
        }
    }

}
