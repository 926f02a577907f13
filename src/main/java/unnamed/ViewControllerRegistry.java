/*
 * Maps controller names to ControllerInfo entries, each giving a fragment class and a title string
 * resource, and turns a name into a display title. The static initializer fills the map once, and
 * getTitle reads it. A name with no entry comes back unchanged, and an entry with resource id 0
 * gives an empty string. Any other entry formats its string resource with the device model as the
 * argument.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public final class ViewControllerRegistry {

  public static final HashMap<String, ControllerInfo> controllers;

  static {
    controllers = new HashMap<>();
    // Keys must match the requested name exactly, including case; a repeated key would replace the
    // earlier entry.
    controllers.put("ITSDoorPropertiesViewController", new ConfigureDoorItem());
    controllers.put("ITSDoFDRViewController", new DoFdrControllerInfo());
    controllers.put("ITSSetDateTimeViewController", new SetDateTimeStep());
    controllers.put("ITSDemoModeViewController", new DemoModeMenuItem());
    controllers.put("ITSLockPropertiesViewController", new LockPropertiesControllerInfo());
    controllers.put("ITSPIMPropertiesViewController", new DeviceInfoPage());
    controllers.put("ITSPairPDAViewController", new PairPdaStepInfo());
    controllers.put("ITSConfigureLockViewController", new DeviceConfigurationTab());
    controllers.put("ITSConfigureReaderViewController", new ConfigureReaderControllerInfo());
    controllers.put("ITSSetupLockViewController", new SetupLockControllerInfo());
    controllers.put("ITSConfigurePIMViewController", new PimTabDescriptor());
    controllers.put("ITSWAPMDevicePropertiesViewController", new WapmDevicePropertiesControllerInfo());
    controllers.put("ITSConfigureWAPMLockPropertiesViewController", new ConfigureWapmLockPropertiesControllerInfo());
    controllers.put("ITSLinkPIMViewController", new LinkPimControllerInfo());
    controllers.put("ITSConfigureWAPMReaderPropertiesViewController", new ConfigureWapmReaderPropertiesControllerInfo());
    controllers.put("ITSPIBPropertiesViewController", new PibPropertiesControllerInfo());
    controllers.put("ITSConfigurePIBViewController", new PibConfigurationTab());
    controllers.put("ITSSelectDoorDevicePropertyCell", new SelectDoorDevicePropertyControllerInfo());
    controllers.put("ITSRetrieveAuditViewController", new RetrieveAuditControllerInfo());
    controllers.put("ITSRetrieveDiagnosticDataViewController", new RetrieveDiagnosticDataControllerInfo());
    controllers.put("ITSFirmwareUpdateViewController", new FirmwareUpdateControllerInfo());
    controllers.put("ITSChangeLockClassViewController", new ChangeLockClassControllerInfo());
    controllers.put("ITSDeviceConfigurationViewController", new DeviceConfigurationPage());
    controllers.put("ITSPIMConfigurationViewController", new PimConfigurationControllerInfo());
    controllers.put("ITSDeviceRFKeyViewController", new DeviceRfKeyControllerInfo());
  }

  /**
   * Implementations supply the fragment class to show and the title resource id, which getTitle
   * treats as no title when it is 0.
   */
  public interface ControllerInfo {
    Class<? extends Fragment> getFragmentClass();
    int getTitleResId();
  }

  public static String getTitle(Context context, String controllerName) {
    final ControllerInfo controllerInfo = controllers.get(controllerName);
    String title = "";
    if (controllerInfo == null) {
      // An unregistered name is returned as is, so "ITSUnknown" yields "ITSUnknown". A null name
      // also finds no entry in the HashMap, so null is returned.
      return controllerName;
    }
    int titleResId = controllerInfo.getTitleResId();
    Logger.log("Getting title from %s title= %d", controllerInfo, titleResId);
    if (titleResId != 0) {
      // Build.MODEL is passed as a format argument; a title string without a placeholder ignores
      // it.
      title = context.getString(titleResId, Build.MODEL);
    }
    return title;
  }
}
