package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.CachingServiceCompletionCallback;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IUpdateLockTimeService;

/**
 * Completion of the lock time check and update that come before programming a lock. The check
 * records whether the time is current and asks for the programming confirmation; a successful
 * update goes on to programming, a failed one offers to retry under dialog type 467.
 */
public final class TimeCompletionCallback extends CachingServiceCompletionCallback {

    public final ProgramLockFragment owner;

    public TimeCompletionCallback(ProgramLockFragment owner, Fragment fragment) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public void onCachedComplete(IDeviceService service, TSException e) {
        Logger2.info("Time service complete. state= %d", owner.state);
        if (ProgramLockFragment.State.STATE_CHECK_TIME.getValue() == owner.state) {
            // A failed check counts as a time that is not current, so the update is offered.
            owner.timeUpToDate = e == null && ((IUpdateLockTimeService) service).isUpToDate();
            owner.programLockViewModel.getTimeUpToDate().setValue(owner.timeUpToDate);
            if (owner.timeUpToDate) {
                owner.dateTimeHelper.logSetDateTimeEvent(owner.timestamp, owner.naAnalyticsSource, true,
                        owner.naAnalyticsSource);
            }
            owner.transitionToState(ProgramLockFragment.State.STATE_INITIAL.getValue());
        } else if (ProgramLockFragment.State.STATE_UPDATE_TIME.getValue() == owner.state) {
            owner.showProgressDialog(0, false);
            if (e == null) {
                owner.timeUpToDate = true;
                owner.programLockViewModel.getTimeUpToDate().setValue(true);
                owner.dateTimeHelper.logSetDateTimeEvent(owner.timestamp, owner.programmingAnalyticsSource, true,
                        owner.naAnalyticsSource);
                owner.transitionToState(ProgramLockFragment.State.STATE_PROGRAM_LOCK.getValue());
            } else {
                String message = owner.getString(e.isNotInProgramModeError()
                        ? R.string.IDS_STRING_LOCK_NOT_COUPLED : R.string.update_date_error);
                owner.dateTimeHelper.logSetDateTimeEvent(owner.timestamp, owner.programmingAnalyticsSource, false,
                        message);
                showRetryPrompt(message);
            }
        }
    }

    /**
     * The prompt asks for the programming credential; Continue retries the current step.
     */
    private void showRetryPrompt(String message) {
        if (!owner.isAdded()) {
            return;
        }
        ProgramCredentialDialog dialog = new ProgramCredentialDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("confirm_fragment_dialog_type", 467);
        arguments.putString("confirm_fragment_message_string",
                message + "\n" + owner.getString(R.string.provide_valid_programming_credential));
        arguments.putInt("confirm_fragment_positive_btn", R.string.continue_as_continue);
        dialog.setArguments(arguments);
        dialog.show(owner.getBaseActivity().getSupportFragmentManager(), "r71");
    }
}
