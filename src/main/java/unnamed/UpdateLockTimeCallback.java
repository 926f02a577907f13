package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.services.IUpdateLockTimeService;

/**
 * Receives the lock time service for the home screen. Step 1 checks whether the lock time is up
 * to date, step 2 sets it; any other service or step ends the flow with the general error.
 */
public final class UpdateLockTimeCallback implements DeviceManager.ServiceCreatedCallback {
    public final DeviceSettingsFragment2 fragment;

    public UpdateLockTimeCallback(DeviceSettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateServiceCreated(DeviceManagerStateBase state) {
        if (!fragment.isAdded()) {
            return;
        }
        if (state instanceof IUpdateLockTimeService && fragment.updateLockTimeStep == 1) {
            ((IUpdateLockTimeService) state).checkTimeIsUpToDate(fragment.completionCallback);
        } else if (state instanceof IUpdateLockTimeService && fragment.updateLockTimeStep == 2) {
            ((IUpdateLockTimeService) state).updateTime(fragment.completionCallback);
        } else {
            onStateServiceCreationError(null);
        }
    }

    @Override
    public final void onStateServiceCreationError(String error) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.updateLockTimeStep = 0;
        fragment.completionCallback = null;
        fragment.showProgressDialog(false);
        fragment.showErrorDialog(fragment.getString(R.string.error_general));
    }
}
