package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.CachingServiceCompletionCallback;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IUpdateLockTimeService;

/**
 * Result of the home screen's lock time check (step 1) and update (step 2). A lock whose time is
 * behind is updated at once; the outcome is logged as an automatic set-date-and-time event and
 * shown in a dialog whose OK retries a failed update.
 */
public final class UpdateLockTimeCompletion extends CachingServiceCompletionCallback {
    public final DeviceSettingsFragment2 host;

    public UpdateLockTimeCompletion(DeviceSettingsFragment2 host, Fragment fragment) {
        super(fragment);
        this.host = host;
    }

    @Override
    public final void onCachedComplete(IDeviceService service, TSException exception) {
        String source = host.getString(R.string.analytics_set_date_and_time_source_auto);
        String notApplicable = host.getString(R.string.analytics_set_date_and_time_source_na);
        String model = PimUtils.getModelName();
        if (host.updateLockTimeStep == 1 && exception == null && !((IUpdateLockTimeService) service).isUpToDate()) {
            // The progress dialog stays up while the update runs.
            host.updateLockTimeStep = 2;
            host.getBaseActivity().getTigershark().getDeviceManager()
                    .getServiceForName("UPDATE_LOCK_TIME_SERVICE", host.updateLockTimeCallback);
            return;
        }
        host.showProgressDialog(false);
        host.completionCallback = null;
        if (exception != null) {
            String message = exception.isNotInProgramModeError()
                    ? host.getString(R.string.IDS_STRING_LOCK_NOT_COUPLED)
                    : host.getString(R.string.update_date_error);
            if (host.timeCheckHelper != null) {
                host.timeCheckHelper.logSetDateTimeEvent(model, source, false, message);
            }
            boolean wasUpdating = host.updateLockTimeStep == 2;
            host.updateLockTimeStep = 0;
            host.showConfirmDialog(message, wasUpdating);
        } else {
            if (host.timeCheckHelper != null) {
                host.timeCheckHelper.logSetDateTimeEvent(model, host.updateLockTimeStep == 2 ? source : notApplicable, true, notApplicable);
            }
            if (host.updateLockTimeStep == 2) {
                host.showConfirmDialog(host.getString(R.string.update_date_success), false);
            }
            host.updateLockTimeStep = 0;
        }
    }
}
