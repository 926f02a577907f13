package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.IFetchPropertiesService;

/**
 * Refreshes the door files for the connected lock in steps: step 1 fetches the lock's properties
 * (DoorFilesUpdateCallback receives them), step 3 reads the door index again, which tells
 * AppFiles.updateCallback. A failed step ends the update as failed.
 */
public final class DoorFilesUpdater {

	public final Fragment fragment;
	/** Set when the lock did not answer, or answered with an invalid response. */
	public boolean connectionTimedOut;
	public DevicePropertiesManager fetchedProperties;

	public DoorFilesUpdater(Fragment fragment) {
		this.fragment = fragment;
	}

	public void proceedToStep(int step) {
		Logger2.debug("Door files update step %d", step);
		if (step == 1) {
			connectionTimedOut = false;
			AppHolder.getInstance().getTigershark().getDeviceManager().getServiceForName(
					"FETCH_DEVICE_PROPERTIES_SERVICE", new DeviceManager.ServiceCreatedCallback() {
						@Override
						public void onStateServiceCreated(DeviceManagerStateBase service) {
							if (service instanceof IFetchPropertiesService) {
								((IFetchPropertiesService) service).fetchPropertiesWithParameters(
										new DoorFilesUpdateCallback(DoorFilesUpdater.this, fragment));
							} else {
								onUpdateFailed();
							}
						}

						@Override
						public void onStateServiceCreationError(String errorMessage) {
							onUpdateFailed();
						}
					});
		} else if (step == 3) {
			AppFiles.loadDoorList(null);
		}
	}

	/** Tells the waiting update callback, once, that the door files were not refreshed. */
	public void onUpdateFailed() {
		AppFiles.UpdateCallback callback = AppFiles.updateCallback;
		AppFiles.updateCallback = null;
		if (callback != null) {
			callback.onUpdateFailure();
		}
	}
}
