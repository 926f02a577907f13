/*
 * Reacts when the device manager has created a state service. A state that implements
 * IFetchPropertiesService first gets two properties written to the current device's properties
 * manager, when one exists. The service is then asked to fetch properties with the owner
 * fragment's fetchParameters. All other states and all creation errors are ignored.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceInfo;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.IFetchPropertiesService;

public final class PropertiesFetchCallback implements DeviceManager.ServiceCreatedCallback
{
	public final LinkFragment owner;

	public PropertiesFetchCallback(LinkFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onStateServiceCreationError(String serviceStateClassName){}

	@Override
	public void onStateServiceCreated(DeviceManagerStateBase state) {
		// Any other kind of state is ignored.
		if (state instanceof IFetchPropertiesService) {
			IFetchPropertiesService nigelService = (IFetchPropertiesService) state;

			// Get the device info and properties manager

			DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
			// Only a NigelDeviceInfo has the properties manager used here; for any other device
			// info, and for a null manager, nothing is written.
			if (deviceInfo instanceof NigelDeviceInfo) {
				DevicePropertiesManager propertiesManager = ((NigelDeviceInfo)deviceInfo).getProperties();
				if (propertiesManager != null) {
					// The property values are written before the fetch call below.
					propertiesManager.putProperty("PROPERTIES_TO_FETCH", "PROP_WAPM_TYPE");
					propertiesManager.putProperty("DOOR_NUMBER_KEY", deviceInfo.getSelectedDoor());
				}
			}

			// Static value of LinkFragment, read but not used
			int statusCode = LinkFragment.statusCode;
			// The fetch runs even when no properties were written.
			nigelService.fetchPropertiesWithParameters(this.owner.fetchParameters);
		}
	}
}
