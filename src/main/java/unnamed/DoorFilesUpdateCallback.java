package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.CachingServiceCompletionCallback;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IFetchPropertiesService;

/**
 * Callback called for door file related services after they complete.
 * <p>
 * This class inherits from the CachingServiceCompletionCallback class.
 * <p>
 */

public final class DoorFilesUpdateCallback extends CachingServiceCompletionCallback {

	public final DoorFilesUpdater owner;

	/**
	 * Constructor method.
	 *
	 * @param fragment The current fragment which wants to get notified after the service
	 *                 completion.
	 */
	public DoorFilesUpdateCallback(DoorFilesUpdater owner, Fragment fragment) {
		super(fragment);
		this.owner = owner;
	}

	@Override
	public void onCachedComplete(IDeviceService service, TSException error) {

		if (error != null) {
			Logger2.error("Error during door files update: %s", error.getMessage());

			// Only timeouts and invalid responses set connectionTimedOut. The flag is set before
			// onUpdateFailed, which runs for every error.
			if (TSException.ErrorCode.CONNECTION_TIMEOUT == error.getCode()
					|| TSException.ErrorCode.CONNECTION_INVALID_RESPONSE == error.getCode()) {
				// timeout or invalid response
				this.owner.connectionTimedOut = true;
			}
			this.owner.onUpdateFailed();
		} else {
			Logger2.debug("Properties fetched without errors");

			if (!(service instanceof IFetchPropertiesService)) {
				Logger2.debug("Not an instance of"
						+ " IFetchPropertiesService");
			}

			this.owner.fetchedProperties = ((IFetchPropertiesService) service)
					.getFetchedProperties();

			// Success stores the fetched properties first, then moves the owner on to step 3.
			this.owner.proceedToStep(3);
		}
	}

}
