package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.CachingServiceCompletionCallback;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IUpdateLockTimeService;

/**
 * The "set up lock" row of a legacy lock first brings the lock time up to date: a lock that is
 * behind is updated, then the setup screen opens. An error stops the flow with a dialog.
 */
public final class UpdateTimeCompletionCallback extends CachingServiceCompletionCallback {
    public final DeviceSettingsFragment3 host;
    public boolean updating;

    public UpdateTimeCompletionCallback(DeviceSettingsFragment3 host, Fragment fragment) {
        super(fragment);
        this.host = host;
    }

    @Override
    public final void onCachedComplete(IDeviceService service, TSException exception) {
        if (exception == null && !updating && !((IUpdateLockTimeService) service).isUpToDate()) {
            updating = true;
            ((IUpdateLockTimeService) service).updateTime(this);
            return;
        }
        host.completionCallback = null;
        if (exception != null) {
            String message = exception.isNotInProgramModeError()
                    ? host.getString(R.string.IDS_STRING_LOCK_NOT_COUPLED)
                    : host.getString(R.string.update_date_error);
            host.showConfirmDialog(1001, message, null, null);
            return;
        }
        host.openSelectedOption(host.optionsList);
    }
}
