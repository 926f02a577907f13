/*
 * Receives the result of a DeviceManager service creation for a DeviceSettingsFragment3. A created
 * state that implements IUpdateLockTimeService is asked to check the lock's time, reporting to the
 * fragment's completionCallback. Any other state, or a creation error, shows the general error
 * dialog with code 1001, but only while the fragment is attached to an activity.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.services.IUpdateLockTimeService;

public final class ServiceCreatedListener implements com.telmetia.tigershark.model.functional.devicemanager.DeviceManager.ServiceCreatedCallback {

    public ServiceCreatedListener(final DeviceSettingsFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateServiceCreated(final com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase state) {
        if (state instanceof IUpdateLockTimeService) {
            Logger2.debug("onServiceCreated. checkTimeIsUpToDate");
            IUpdateLockTimeService updateLockTimeService = (IUpdateLockTimeService) state;
            updateLockTimeService.checkTimeIsUpToDate(fragment.completionCallback);
        } else {
            // When the fragment is detached or has no activity, the failure shows nothing at all.
            if (fragment.getActivity() != null && fragment.isAdded()) {
                fragment.showConfirmDialog(1001, fragment.getString(R.string.error_general), null, null);
            }
        }
    }

    @Override
    public final void onStateServiceCreationError(final String reason) {
        if (fragment.getActivity() != null && fragment.isAdded()) {
            fragment.showConfirmDialog(1001, fragment.getString(R.string.error_general), null, null);
        }
    }

    public final DeviceSettingsFragment3 fragment;
}
