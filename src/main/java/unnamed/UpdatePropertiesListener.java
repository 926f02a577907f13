/*
 * When the device manager has created a state, an IUpdatePropertiesService receives the properties
 * given at construction and the owner's completion callback; any other state is logged and sent
 * down the same error path as a failed creation.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.IUpdatePropertiesService;

/**
 * Writes a properties screen's changed properties to the lock once UPDATE_PROPERTIES_SERVICE is
 * created; the screen's completion callback gets the result.
 */
public final class UpdatePropertiesListener implements DeviceManager.ServiceCreatedCallback {
    public final DevicePropertiesBaseFragment owner;
    public final DevicePropertiesManager properties;

    public UpdatePropertiesListener(DevicePropertiesBaseFragment owner, DevicePropertiesManager properties) {
        this.owner = owner;
        this.properties = properties;
    }

    @Override
    public void onStateServiceCreated(DeviceManagerStateBase state) {
        // The owner's completionCallback is read only now, so the screen must set it before asking
        // for the service; a null state also takes the else branch.
        if (state instanceof IUpdatePropertiesService) {
            ((IUpdatePropertiesService) state).updateProperties(properties, owner.completionCallback);
        } else {
            Logger2.info("Received service of not expected class: %s", state);
            onStateServiceCreationError(null);
        }
    }

    @Override
    public void onStateServiceCreationError(String error) {
        // A screen without an activity shows nothing; the incoming error text is never shown, only
        // the general message under dialog id 1001.
        if (owner.getBaseActivity() != null) {
            owner.showMessageDialog(1001, owner.getString(R.string.error_general), null, null);
        }
    }
}
