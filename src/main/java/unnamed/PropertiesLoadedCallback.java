/*
 * When a cached service call finishes, a successful properties fetch stores its manager in the
 * static DevicePropertiesBaseFragment.devicePropertiesManager, then has the owning fragment reload
 * its device state and receive the manager. Any other outcome is logged and reported in dialog
 * 1001.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.CachingServiceCompletionCallback;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IFetchPropertiesService;

/**
 * Shows the device properties read for a properties screen, or the error that stopped the read.
 */
public final class PropertiesLoadedCallback extends CachingServiceCompletionCallback {
    public final DevicePropertiesBaseFragment owner;

    public PropertiesLoadedCallback(DevicePropertiesBaseFragment owner, Fragment fragment) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public final void onCachedComplete(IDeviceService service, TSException exception) {
        if (exception == null && service instanceof IFetchPropertiesService) {
            final DevicePropertiesManager manager = ((IFetchPropertiesService) service).getFetchedProperties();
            // Static field, so the manager is shared by every DevicePropertiesBaseFragment and not
            // only this owner.
            DevicePropertiesBaseFragment.devicePropertiesManager = manager;
            owner.loadDeviceState();
            owner.onPropertiesLoaded(manager);
        } else {
            Logger2.error("Properties fetch failed: %s", exception);
            // A not-in-program-mode error gets the lock-not-coupled text. A null exception with a
            // service that cannot fetch properties, or any other error, gets the general error
            // text.
            owner.showMessageDialog(1001, exception != null && exception.isNotInProgramModeError()
                    ? owner.getString(R.string.IDS_STRING_LOCK_NOT_COUPLED)
                    : owner.getString(R.string.error_general), null, null);
        }
    }
}
