package unnamed;

import androidx.lifecycle.Observer;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.DeviceInfo;

/**
 * Refreshes the home screen's lock panel each time an audit retrieval ends: the audit status, and
 * the battery of NIGEL locks (only they report battery levels).
 */
public final class LockInfoObserver implements Observer<Object> {
    public final DeviceSettingsFragment2 fragment;
    public final DeviceInfo deviceInfo;

    public LockInfoObserver(DeviceSettingsFragment2 fragment, DeviceInfo deviceInfo) {
        this.fragment = fragment;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final void onChanged(Object lockInfo) {
        if (fragment.isAdded()) {
            fragment.auditStatus.setText(AppFiles.isAuditRetrieved(deviceInfo.getPointId())
                    ? R.string.audit_retrieved : R.string.audit_not_retrieved);
        }
        if (fragment.isAdded() && deviceInfo.isNigel()) {
            fragment.readBatteryLevels(deviceInfo);
        }
    }
}
