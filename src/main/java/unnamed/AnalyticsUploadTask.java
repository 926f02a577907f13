/*
 * Runs one of two jobs chosen by taskType and fed by the untyped type and object fields: taskType
 * 0 reads PIB device properties and logs them as one analytics event, and any other value saves or
 * deletes the cached transaction through a BreadcrumbWriter.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Runs one of two tasks selected by the task type: logging the PIB properties to analytics,
 * or storing or deleting the cached transaction.
 */
public final class AnalyticsUploadTask implements Runnable {
   /**
    * For taskType 0 this must be a PibPropertiesFragment; for any other value it must be a
    * BreadcrumbWriter, or the cast in the chosen method fails.
    */
   public final Object type;
   /**
    * Either a DevicePropertiesManager (taskType 0) or a transaction String, where null means
    * delete.
    */
   public final Serializable object;
   public final int taskType;

   public AnalyticsUploadTask(Object type, Serializable object, int taskType) {
      this.taskType = taskType;
      this.type = type;
      this.object = object;
   }

   @Override
   public void run() {
      // Only 0 selects the analytics upload; every other value, including negatives, falls through
      // to the breadcrumb branch.
      switch(this.taskType) {
         case 0:
            this.uploadPibStatsTask();
            break;
         default:
            this.initializeBreadcrum();
      }

   }

   private void uploadPibStatsTask() {
      DevicePropertiesManager deviceProperties = (DevicePropertiesManager)this.object;
      String deviceModel = PimUtils.getModelName();
      String buildDate = PimUtils.getDeviceDateString(deviceProperties.getProperty("PROP_PIM_PIB_BORN_DATE"));
      BoundedValue timeStat = deviceProperties.getProperty("PROP_PIM_PIB_DAYS_IN_USE");
      // Days in use may have no value, in which case the parameter is logged with a null value
      // instead of throwing.
      String timeSinceInstalled = timeStat.getValue() != null ? timeStat.getValue().toString() : null;
      String firmwareVersion = (String)deviceProperties.getProperty("PROP_PIM_MAIN_FIRMWARE_VERSION").getValue();
      String bootloaderVersion = (String)deviceProperties.getProperty("PROP_PIM_MAIN_BL_VERSION").getValue();
      String hardwareVersion = (String)deviceProperties.getProperty("PROP_PIM_MAIN_HW_VERSION").getValue();
      // The logger takes the application context from the fragment's activity, so the fragment
      // must still be attached when this runs.
      DataDialog analyticsLogger = new DataDialog(((PibPropertiesFragment)this.type).getBaseActivity().getApplicationContext());
      // Six name/value pairs are collected and sent together under the PIB event name.
      ArrayList<Pair> pibAnalyticsParameters = new ArrayList<>();
      pibAnalyticsParameters.add(new Pair(AnalyticsKeys.getString(R.string.analytics_device_name), deviceModel));
      pibAnalyticsParameters.add(new Pair(AnalyticsKeys.getString(R.string.analytics_manufacture_date), buildDate));
      pibAnalyticsParameters.add(new Pair(AnalyticsKeys.getString(R.string.analytics_days_since_installed), timeSinceInstalled));
      pibAnalyticsParameters.add(new Pair(AnalyticsKeys.getString(R.string.analytics_firmware_version), firmwareVersion));
      pibAnalyticsParameters.add(new Pair(AnalyticsKeys.getString(R.string.analytics_hardware_version), hardwareVersion));
      pibAnalyticsParameters.add(new Pair(AnalyticsKeys.getString(R.string.analytics_bootloader_version), bootloaderVersion));
      analyticsLogger.logInfo(AnalyticsKeys.getString(R.string.analytics_pib), pibAnalyticsParameters);
   }

   private void initializeBreadcrum() {
      BreadcrumbWriter writer = (BreadcrumbWriter)this.type;
      String traceState = (String)this.object;
      // A null state removes transaction.json from the .scope-cache directory instead of writing
      // an empty file.
      if (traceState == null) {
         CacheFiles.delete(writer.options, ".scope-cache", "transaction.json");
      } else {
         writer.store(traceState, "transaction.json");
      }

   }
}
