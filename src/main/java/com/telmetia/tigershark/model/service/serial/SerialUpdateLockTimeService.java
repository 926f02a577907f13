/*
 * Checks and sets the lock's clock over the serial link for the update-lock-time flow.
 * performCheckIsUpToDate reads the device date through the command sender and gets it from the
 * sender's properties under PROP_LOCK_TIME_DATE. It compares that date with local wall-clock time.
 * performUpdateTime writes the current time to the same property and rethrows any error the
 * sender's callback recorded. Authentication does nothing.
 */
package com.telmetia.tigershark.model.service.serial;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceCallback;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.devicemanager.UpdateLockTimeState;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceDateInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.UpdateLockTimeServiceBase;

import java.util.TimeZone;

import unnamed.DeviceController2;
import unnamed.Logger2;

public class SerialUpdateLockTimeService extends UpdateLockTimeServiceBase {

  public final SerialCommandSender commandSender;
  /**
   * Cleared at the start of performUpdateTime and set by its callback.
   */
  public TSException lastError;

  public SerialUpdateLockTimeService(DeviceController2 deviceController) {
    commandSender = ((SerialDeviceController) deviceController).getCommandSender();
  }

  @Override
  public Class<? extends DeviceManagerStateBase> getStateClass() {
    return UpdateLockTimeState.class;
  }

  @Override
  public void performAuthentication() {
  }

  @Override
  public boolean performCheckIsUpToDate() {
    boolean isDateReadFromDevice = commandSender.performGetDateOperation(null);
    long dateFromDevice = 0L;
    if (isDateReadFromDevice) {
      DeviceDateInfo dateInfo;
      BoundedValue boundedDate = commandSender.getPropertiesManager().getProperty("PROP_LOCK_TIME_DATE");
      if (boundedDate != null && boundedDate.getValue() != null) {
        dateInfo = (DeviceDateInfo) boundedDate.getValue();
        dateFromDevice = dateInfo.getDeviceDate();
      }
    }
    // When the read fails or yields no positive date, the lock counts as up to date and no update
    // follows.
    boolean result = true;
    if (dateFromDevice > 0L) {
      long now = System.currentTimeMillis();
      // Local wall-clock millis: in a zone at UTC+2 this adds 7,200,000 ms before the comparison.
      now += TimeZone.getDefault().getOffset(now);
      long diff = Math.abs(dateFromDevice - now);

      // Allowed drift between lock time and local time: five minutes, in milliseconds.
      result = diff < 300000;
      Logger2.debug(String.format("lockTimeIsUpToDate=%s, deviceTime=%d, currentTime=%d, delta=%d, threshold=%d", result, dateFromDevice, now, diff, 300000));
    }
    return result;
  }

  @Override
  public void performUpdateTime() {
    DeviceDateInfo dateInfo = new DeviceDateInfo(System.currentTimeMillis());
    lastError = null;
    DeviceCallback callback = new DeviceCallback() {
      @Override
      public void processSuccess(Object o) {
      }

      @Override
      public void processError(TSException error) {
        if (error != null) {
          lastError = error;
        }
      }
    };
    // lastError is cleared above and set only by the callback, so this check sees an error only
    // if the callback ran before the call returned.
    boolean succeeded = commandSender.performSetOperationForPropertyName("PROP_LOCK_TIME_DATE", dateInfo, callback);
    if (!succeeded && lastError != null) {
      // Rethrows the recorded TSException unchecked; a false result with no recorded error returns
      // normally and logs the success line.
      throw sneakyThrow(lastError);
    }
    Logger2.debug("Update Time Succeeded with no exception");
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
