/*
 * Drives the lock time update screen. On creation it shows a progress dialog, sets the state to
 * checking time and requests the update lock time service. A later call to prepareUpdateTime
 * repeats that request in the update state or the credential wait state. The state field holds
 * State numbers rather than the enum, and the fragment reports that it should be retained.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.DeviceInfo;

public class UpdateTimeFragment extends BaseFragment2
{
    public String lastUpdateText = "";
    public AnalyticsEventLogger lockTimeHelper;
    public UpdateTimeServiceCallback timeServiceListener;
    /**
     * Holds a State number: 1 for check, 2 for update, 3 for waiting on a programming credential,
     * and 0 before the first setup.
     */
    public int state;

    public final DialogResultHandler dialogResultHandler = new DialogResultHandler(1, this);

    public enum State {
        STATE_CHECK_TIME(1),
        STATE_UPDATE_TIME(2),
        STATE_WAIT_FOR_PROGRAMMING_CREDENTIAL(3);

        private final int value;

        State(int value)
        {
            this.value = value;
        }

        static public int getValue(State state)
        {
            return state.value;
        }
    }

    public static final int TAG_NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        prepareCheckTimeIsUpToDate();
    }

    private void prepareCheckTimeIsUpToDate() {
        // Show the progress dialog
        Logger2.info("prepareCheckTimeIsUpToDate");
        showProgressDialog(true);

        // The listener and the completion callback are created once and reused, so repeated setup
        // passes the same objects to the device manager.
        if (timeServiceListener == null) {
            timeServiceListener = new UpdateTimeServiceCallback(this);
        }

        if (completionCallback == null) {
            completionCallback = new DateTimeSyncCallback(this, this);
        }
        state = State.getValue(State.STATE_CHECK_TIME);

        // The service is requested before lockTimeHelper and lastUpdateText are set, so a listener
        // called back before this method returns sees their previous values.
        getBaseActivity().getTigershark().getDeviceManager().getServiceForName("UPDATE_LOCK_TIME_SERVICE", timeServiceListener);

        lockTimeHelper = new AnalyticsEventLogger(getBaseActivity());

        lastUpdateText = PimUtils.getModelName();
    }

    public final void prepareUpdateTime() {
        Logger2.info("prepareUpdateTime");
        showProgressDialog(true);

        DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
        // A missing device info and a missing feature both count as no credential required.
        boolean progCredSupported = false;
        if (deviceInfo == null) {
            Logger2.warning("Device Info is null while saving properties");
        } else {
            FeatureValue progCredFeature = deviceInfo.featureForKey("PROGRAMING_CREDENTIAL_REQUIRED");
            progCredSupported = progCredFeature != null ? progCredFeature.isEnabled() : false;

        }

        // When a credential is required, the first call moves to the waiting state and shows the
        // error dialog, and the next call moves to the update state; both calls still request the
        // service below.
        if (progCredSupported) {
            if (state != State.getValue(State.STATE_WAIT_FOR_PROGRAMMING_CREDENTIAL)) {
                state = State.getValue(State.STATE_WAIT_FOR_PROGRAMMING_CREDENTIAL);
                String message = getString(R.string.provide_valid_programming_credential);

                showErrorDialog(1001, message, dialogResultHandler);

            } else {
                state = State.getValue(State.STATE_UPDATE_TIME);
            }

        } else {
            state = State.getValue(State.STATE_UPDATE_TIME);

        }
        if (timeServiceListener == null) {
            timeServiceListener = new UpdateTimeServiceCallback(this);
        }
        // Without a base activity the state change stands, but no service request is made.
        if (super.getBaseActivity() == null) {
            return;
        }
        super.getBaseActivity().getTigershark().getDeviceManager().getServiceForName("UPDATE_LOCK_TIME_SERVICE", timeServiceListener);
    }

    @Override
    public final boolean shouldRetainInstance() {
      return true;
    }

    public final void showProgressDialog(boolean show)
    {
        // Does nothing until the fragment is attached to its activity.
        if (!isAdded()) {
            return;
        }
        if (isAdded()) {

            if (show) {
                // Reuses a dialog already registered under the progress_dialog tag, so a call
                // while it is showing adds nothing.
                Fragment fragment = super.getBaseActivity().getSupportFragmentManager().findFragmentByTag("progress_dialog");
                ProgressDialogFragment progressFragment = fragment instanceof ProgressDialogFragment ? (ProgressDialogFragment)fragment : new ProgressDialogFragment();

                if (!progressFragment.isAdded()) {
                    progressFragment.setCancelable(false);
                    progressFragment.setMessage(getString(R.string.update_date_progress));
                    progressFragment.show(super.getBaseActivity().getSupportFragmentManager(), "progress_dialog");
                    Logger2.info("Progress dialog showed");
                }

            } else {

                Fragment fragment = super.getBaseActivity().getSupportFragmentManager().findFragmentByTag("progress_dialog");
                if (fragment instanceof ProgressDialogFragment) {

                    ProgressDialogFragment progressFragment = (ProgressDialogFragment)fragment;
                    if (progressFragment.isAdded()) {

                        // Dismissal allows state loss, so it still runs after the activity has
                        // saved its state.
                        progressFragment.dismissAllowingStateLoss();
                        Logger2.info("Progress dialog dismissed");
                    }

                }

            }

        }
    }

}
