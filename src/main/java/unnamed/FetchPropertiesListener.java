/*
 * Reacts when the device manager has created a fetch-properties state. A state that implements
 * IFetchPropertiesService is asked to fetch with the owner's callback, so the screen gets the
 * result. Any other state is handled as a creation error.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.services.IFetchPropertiesService;

/**
 * Starts reading a properties screen's device properties once FETCH_DEVICE_PROPERTIES_SERVICE is
 * created; the screen's callback gets the result.
 */
public final class FetchPropertiesListener implements DeviceManager.ServiceCreatedCallback {
    public final DevicePropertiesBaseFragment owner;

    public FetchPropertiesListener(DevicePropertiesBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStateServiceCreated(DeviceManagerStateBase state) {
        if (state instanceof IFetchPropertiesService) {
            ((IFetchPropertiesService) state).fetchPropertiesWithParameters(owner.callback);
        } else {
            Logger2.info("Received service of not expected class: %s", state);
            // An unexpected state leads to the same error dialog as a failed creation, with no
            // error text.
            onStateServiceCreationError(null);
        }
    }

    @Override
    public void onStateServiceCreationError(String error) {
        // The dialog shows only while the fragment still has an activity. The error text is
        // ignored; it always shows the general error string under id 1001.
        if (owner.getBaseActivity() != null) {
            owner.showMessageDialog(1001, owner.getString(R.string.error_general), null, null);
        }
    }
}
