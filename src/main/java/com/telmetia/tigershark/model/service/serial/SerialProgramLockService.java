/*
 * Programs a lock over the serial link from a parsed door file and reports the outcome through
 * callbacks and analytics. programLockWithDoorInfo stores the caller's callbacks in fields, checks
 * that the door file name and data exist, and parses the file. It rejects a file whose user list
 * is longer than the device's MAX_USERS_COUNT feature, then passes the parsed users to the command
 * sender with a DeviceCallback. On success the callback marks the lock initialized, writes a
 * summary section, notifies completion and reports analytics; on failure it notifies with the
 * error and reports it. Progress goes out as 0 and 1 under the PROGRAMMING stage, then as
 * localized steps from the sender.
 */
package com.telmetia.tigershark.model.service.serial;

import android.content.Context;
import android.text.TextUtils;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceCallback;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.devicemanager.ProgramLockState;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IProgramLockService;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;

import unnamed.AnalyticsLogger;
import unnamed.AppHolder;
import unnamed.CredentialConfig;
import unnamed.DateFormats;
import unnamed.DeviceController2;
import unnamed.DoorContext;
import unnamed.DoorDataSerializer;
import unnamed.DoorFileParser;
import unnamed.FeatureValue;
import unnamed.Logger2;
import unnamed.PimUtils;
import unnamed.ProgressStages;
import unnamed.ProgrammingEventReporter;

public class SerialProgramLockService extends SerialDeviceService implements IProgramLockService {

  public static final String SERVICE_NAME = "com.telmetia.tigershark.model.service.serial.program-lock";

  public final Context context;
  public final SerialCommandSender commandSender;
  public final ProgrammingEventReporter analytics;
  /**
   * Both callbacks are replaced on every programLockWithDoorInfo call and read later by the inner
   * DeviceCallback, so a call started before an earlier one finishes redirects the earlier
   * operation's completion and progress to the new callers.
   */
  public ServiceCompletionCallback completionCallback;
  public ServiceProgressCallback progressCallback;
  public boolean sendingStopped;
  /**
   * Stays 0, or keeps the value from an earlier call, when the device has no MAX_USERS_COUNT
   * feature; the success summary writes it as "MaxUsers=".
   */
  public int maxUsersCount = 0;

  public SerialProgramLockService(DeviceController2 deviceController) {
    super(deviceController);
    commandSender = getDeviceController().getCommandSender();
    context = AppHolder.getInstance().getTigershark().getApplicationContext();
    DeviceInfo info = getDeviceController().getDeviceInfo();
    // Without device info the analytics reporter gets an empty model name.
    String model = info != null ? info.getModelName() : "";
    analytics = new ProgrammingEventReporter(context, model);
  }

  /**
   * Turns an optional error into a user-facing message ("N/A" when null) and sends one programming
   * event; nothing is sent when the controller has no device info.
   */
  public final void reportAnalytics(String users, String time, TSException error, boolean success, String doorName) {
    String errorMsg = "N/A";
    if (null != error) {
      if (error.getCode() == TSException.ErrorCode.DEVICE_IS_NOT_IN_PROGRAM_MODE) {
        errorMsg = context.getString(R.string.IDS_STRING_LOCK_NOT_COUPLED);
      } else if (error.getCode() == TSException.ErrorCode.CONNECTION_TIMEOUT) {
        errorMsg = context.getString(R.string.failed_to_program_lock_offline);
      } else if (error.getCode() == TSException.ParserErrorCode.DOOR_FILE_NOT_COMPATIBLE) {
        errorMsg = context.getString(R.string.error_exceed_max_users_count_message);
      } else {
        errorMsg = context.getString(R.string.failed_to_program_lock_offline);
      }
    }

    DeviceInfo info = getDeviceController().getDeviceInfo();
    if (info != null) {
      String maxUsers = "N/A";
      FeatureValue fv = info.featureForKey("MAX_USERS_COUNT");
      if (fv != null) {
        maxUsers = fv.value;
      }
      // The lock counts as programmed when it has a non-empty point id, otherwise as
      // factory-reset.
      String state = context.getString(!TextUtils.isEmpty(info.getPointId()) ? R.string.analytics_programming_lockstate_programmed : R.string.analytics_programming_lockstate_fdr);
      analytics.trackProgramming(maxUsers, users, time, state, errorMsg, doorName, success);
    }
  }

  public final void notifyCompletion(IDeviceService service, TSException error) {
    if (completionCallback != null) {
      completionCallback.onComplete(service, error);
    }
  }

  @Override
  public String getServiceName() {
    return "PROGRAM_LOCK_SERVICE";
  }

  @Override
  public Class<? extends DeviceManagerStateBase> getStateClass() {
    return ProgramLockState.class;
  }

  @Override
  public void programLockWithDoorInfo(DoorContext doorContext, ServiceCompletionCallback completionCallback, ServiceProgressCallback progressCallback, ServiceEventHandler handler, boolean useMagEncoding, String analyticsDoorName) {
    this.completionCallback = completionCallback;

    this.progressCallback = progressCallback;

    final long startTime = System.currentTimeMillis();

    String eventData = ProgressStages.PROGRAMMING;
    if (progressCallback != null) {
      progressCallback.onProgress(eventData, 0.0d);
    }

    // These early returns and the parse failure below notify completion without reporting
    // analytics; only the user-count check and the device callback report.
    if (TextUtils.isEmpty(doorContext.fileName)) {
      Logger2.warn("Door file doesn't exist locally");
      notifyCompletion(this, TSException.errorWithDescription(context.getString(R.string.error_door_file_unavialble_locally), TSException.ParserErrorCode.CANT_READ_FILE));
      return;
    }

    if (doorContext.getDoorFileData().length() == 0) {
      Logger2.warn("No Door data available");
      notifyCompletion(this, TSException.errorWithDescription(context.getString(R.string.error_door_data_unavilable), TSException.ParserErrorCode.EMPTY_FILE));
      return;
    }

    DoorFileParser doorFileParser = doorContext.getDoorFileParser();
    try {
      doorFileParser.loadDoorFile(null);
    } catch (TSException exception) {
      notifyCompletion(this, exception);
      return;
    }
    // The parsed serializer may be null; the user-count check below treats that as zero users.
    final DoorDataSerializer serializer = doorFileParser.doorConfig;
    DeviceInfo deviceInfo = getDeviceController().getDeviceInfo();
    FeatureValue maxUsersCountFv = deviceInfo != null ? deviceInfo.featureForKey("MAX_USERS_COUNT") : null;
    if (null != maxUsersCountFv) {
      // Example: a feature value of "50" lets a 50-user door file through and rejects one with 51
      // users.
      maxUsersCount = PimUtils.parseIntSafe(maxUsersCountFv.value);
      CredentialConfig[] userConfig = serializer != null ? serializer.users : new CredentialConfig[0];
      if (userConfig != null && userConfig.length > maxUsersCount) {
        Logger2.warn("Door file is not compatible, maxUsersCount exceeded");
        // Analytics is reported before completion, with "N/A" for users and time since nothing was
        // sent.
        reportAnalytics("N/A", "N/A", TSException.errorWithDescription(context.getString(R.string.error_exceed_max_users_count_message), TSException.ParserErrorCode.DOOR_FILE_NOT_COMPATIBLE),
                false, analyticsDoorName);
        notifyCompletion(this, TSException.errorWithDescription(context.getString(R.string.error_exceed_max_users_count_message), TSException.ParserErrorCode.DOOR_FILE_NOT_COMPATIBLE));
        return;
      }
    }

    // Progress 1.0 marks the end of local checks, before any data goes to the lock.
    if (progressCallback != null) {
      progressCallback.onProgress(eventData, 1.0d);
    }

    DeviceCallback callback = new DeviceCallback() {

      @Override // com.telmetia.tigershark.model.functional.devicemanager.DeviceCallback
      public void processSuccess(Object o) {
        final long finishTime = System.currentTimeMillis();

        DeviceInfo deviceInfo = getDeviceController().getDeviceInfo();
        // Assumes the controller still has device info once sending succeeds.
        deviceInfo.setLockInitialized(true);
        long now = System.currentTimeMillis() / 1000L;

        String label = doorContext.getDoorName();
        int numUsers = serializer.users.length;
        // Produces "<doorName>=<epoch seconds>,<seconds>". The second value is the local wall-clock
        // time read as UTC; the parse of toString() gives back the same value.
        String msg = label + "=" + now + ',' + LocalDateTime.parse(LocalDateTime.now().toString()).toEpochSecond(ZoneOffset.UTC);

        // Section body: bracketed door name, the max and programmed user counts, and a fixed card
        // reader entry.
        ArrayList<String> entries = new ArrayList<String>();
        entries.add("[" + doorContext.getDoorName() +"]");
        entries.add("MaxUsers=" + maxUsersCount);
        entries.add("ProgrammedUsers=" + numUsers);
        entries.add("CardReader=1");
        AnalyticsLogger.writeSection(msg, entries);

        // Completion is notified before the success analytics, so the caller hears of success even
        // if reporting fails later.
        notifyCompletion(SerialProgramLockService.this, null);
        reportAnalytics(String.valueOf(serializer.users.length),
                DateFormats.formatDuration(finishTime, startTime, context),
                null, true, analyticsDoorName);
      }

      @Override // com.telmetia.tigershark.model.functional.devicemanager.DeviceCallback
      public void processError(TSException error) {
        notifyCompletion(SerialProgramLockService.this, error);
        reportAnalytics("N/A", "N/A", error, false, analyticsDoorName);
      }
    };
    // The sender reports a string resource id and a fraction; the lambda resolves the id to text
    // before forwarding.
    commandSender.performSendUserDataOperation(doorContext, serializer, callback, (operationTitle, progress) -> {
      if (progressCallback != null) {
        progressCallback.onProgress(context.getString(operationTitle), progress);
      }
    });
  }

  @Override
  public void stopSendingData() {
    sendingStopped = true;
  }
}
