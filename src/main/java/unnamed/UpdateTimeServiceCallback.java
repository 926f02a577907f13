package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.services.IUpdateLockTimeService;

/**
 * ServiceCreatedCallback in the UpdateTimeFragment.
 */
public final class UpdateTimeServiceCallback implements DeviceManager.ServiceCreatedCallback {
    public final UpdateTimeFragment fragment;

    public UpdateTimeServiceCallback(UpdateTimeFragment updateTimeFragment) {
        this.fragment = updateTimeFragment;
    }

    @Override
    public void onStateServiceCreated(final DeviceManagerStateBase deviceManagerStateBase) {
        // A fragment that is not added is leaving, so nothing below touches it.
        if (false == fragment.isAdded()) {
            // The fragment is exiting state. Do nothing.
            return;
        }
        Logger2.info("onServiceCreated. state= %d", fragment.state);
        // check to make sure we have the service interface
        if ((UpdateTimeFragment.State.getValue(UpdateTimeFragment.State.STATE_CHECK_TIME) == fragment.state
                || (UpdateTimeFragment.State.getValue(UpdateTimeFragment.State.STATE_UPDATE_TIME) == fragment.state)
                || (UpdateTimeFragment.State.getValue(UpdateTimeFragment.State.STATE_WAIT_FOR_PROGRAMMING_CREDENTIAL) == fragment.state))
                && deviceManagerStateBase instanceof IUpdateLockTimeService) {
            // Do work requested by the current state
            if (UpdateTimeFragment.State.getValue(UpdateTimeFragment.State.STATE_CHECK_TIME) == fragment.state) {
                Logger2.info("onServiceCreated. checkTimeIsUpToDate");
                // Verify time currency on the device that was connected
                ((IUpdateLockTimeService) deviceManagerStateBase).checkTimeIsUpToDate(fragment.completionCallback);
            } else if (UpdateTimeFragment.State.getValue(UpdateTimeFragment.State.STATE_WAIT_FOR_PROGRAMMING_CREDENTIAL) == fragment.state) {
                // In this state the service is ready, but nothing starts until the user presents
                // the credential.
                Logger2.info("onServiceCreated. waitForProgrammingCredential");
                //Nothing to do. User has to offer the programming credential.
            } else {
                // The outer check admits only three states, so this branch is STATE_UPDATE_TIME.
                Logger2.info("onServiceCreated. updateTime");
                // Update device time and check currency
                ((IUpdateLockTimeService) deviceManagerStateBase).updateTime(fragment.completionCallback);
            }
        } else {
            // we have an invalid state, simply report the error
            fragment.showErrorDialog(1001, fragment.getString(R.string.error_general), null);
            fragment.showProgressDialog(false);
        }
    }

    @Override
    public void onStateServiceCreationError(final String disconnectReason) {
        if (false == fragment.isAdded()) {
            // The fragment is exiting state. Do nothing.
            return;
        }
        // disconnectReason is not shown; the user sees the same generic error as for an invalid
        // state.
        String messageText = fragment.getString(R.string.error_general);
        fragment.showErrorDialog(1001, messageText, null);
        fragment.showProgressDialog(false);
    }
}
