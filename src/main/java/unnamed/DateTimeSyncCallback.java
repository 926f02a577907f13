/*
 * Handles the result of a lock-time service call for an UpdateTimeFragment, branching on the
 * owner's state field. In the check state, a failure shows an error, an up-to-date answer shows a
 * snackbar and logs success, and otherwise the owner's prepareUpdateTime is called. In the update
 * state, the outcome is shown and logged with the manual source. The progress dialog is dismissed
 * on each handled path except the one that calls prepareUpdateTime.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.CachingServiceCompletionCallback;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IUpdateLockTimeService;

public final class DateTimeSyncCallback extends CachingServiceCompletionCallback {

    public final UpdateTimeFragment owner;

    public DateTimeSyncCallback(UpdateTimeFragment owner, Fragment fragment) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public final void onCachedComplete(IDeviceService service, TSException e) {
        Logger.log("onServiceComplete. state=" + owner.state + ", service=" + service + ", exception=" + e);
        final String source = owner.getBaseActivity().getString(R.string.analytics_set_date_and_time_source_na);
        if (UpdateTimeFragment.State.getValue(UpdateTimeFragment.State.STATE_CHECK_TIME) == owner.state) {
            // The cast comes before the error check, so the service passed in the check state must
            // implement IUpdateLockTimeService.
            IUpdateLockTimeService updateLockTimeService = (IUpdateLockTimeService) service;
            if (e != null) {
                owner.showErrorDialog(1001, owner.getString(R.string.update_date_error), null);
                owner.showProgressDialog(false);
            } else if (updateLockTimeService.isUpToDate()) {
                String message = owner.getString(R.string.update_date_uptodate);
                SnackbarStyler.showSnackbarMessage(owner.getBaseActivity().findViewById(android.R.id.content), message, 0);
                owner.lockTimeHelper.logSetDateTimeEvent(owner.lastUpdateText, source, true, source);
                owner.showProgressDialog(false);
            } else {
                // The progress dialog is not dismissed on this path.
                owner.prepareUpdateTime();
            }

        } else if (UpdateTimeFragment.State.getValue(UpdateTimeFragment.State.STATE_UPDATE_TIME) == owner.state) {
            final String manualSource = owner.getBaseActivity().getString(R.string.analytics_set_date_and_time_source_Manual);

            if (e == null) {
                String message = owner.getString(R.string.update_date_success);
                SnackbarStyler.showSnackbarMessage(owner.getBaseActivity().findViewById(android.R.id.content), message, 0);
                // Logs success with the manual source and passes the not-applicable source as the
                // last argument.
                owner.lockTimeHelper.logSetDateTimeEvent(owner.lastUpdateText, manualSource, true, source);
            } else {
                // A lock that is not in program mode gets its own message; both failure branches
                // log the event as unsuccessful, with the shown message as the detail.
                if (e.isNotInProgramModeError()) {
                    String errorMsg = owner.getString(R.string.IDS_STRING_LOCK_NOT_COUPLED);
                    owner.lockTimeHelper.logSetDateTimeEvent(owner.lastUpdateText, manualSource, false, errorMsg);
                    owner.showErrorDialog(1001, errorMsg, null);
                } else {
                    String errorMsg = owner.getString(R.string.update_date_error);
                    owner.lockTimeHelper.logSetDateTimeEvent(owner.lastUpdateText, manualSource, false, errorMsg);
                    owner.showErrorDialog(1001, errorMsg, null);
                }
            }
            owner.showProgressDialog(false);
        }
    }
}
