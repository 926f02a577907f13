/*
 * Runnable that creates the device-manager state for a service key. The key is looked up as a
 * feature on the current device info, and the feature's value names a device service class. That
 * class is built reflectively with the current device controller, and its state class is then
 * built with the manager's handlers. On success the manager switches to the new state. Success or
 * failure is then posted to the callback on the manager's main handler. When there is no device
 * controller or device info, the error callback is invoked directly instead.
 */
package unnamed;

import android.os.Handler;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.devicemanager.StateServiceProvider;
import com.telmetia.tigershark.model.functional.devicemanager.UpdateFirmwareState;
import com.telmetia.tigershark.model.service.services.IDeviceService;

import java.lang.reflect.InvocationTargetException;

public final class StateServiceCreator implements Runnable {
    public final DeviceManager.ServiceCreatedCallback callback;
    public final String serviceKey;
    public final DeviceManager manager;

    public StateServiceCreator(DeviceManager manager, String serviceKey, DeviceManager.ServiceCreatedCallback callback) {
        this.manager = manager;
        this.serviceKey = serviceKey;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Logger.debug("Instantiating state for %s", serviceKey);
        // In this branch the error callback runs on the current thread rather than being posted.
        if (manager.currentDiscovery == null || manager.currentDiscovery.getDeviceInfo() == null) {
            String msg = "DeviceController or DeviceInfo is null: dc=" + manager.currentDiscovery + ", di=" + (manager.currentDiscovery != null ? manager.currentDiscovery.getDeviceInfo() : "null");
            Logger.error(msg);
            callback.onStateServiceCreationError(serviceKey);
            return;
        }
        FeatureValue feature = manager.currentDiscovery.getDeviceInfo().featureForKey(serviceKey);
        String serviceName = null;
        if (feature != null) {
            // The feature's value is the service name; with no feature the name stays null, no
            // state is built, and the error is posted below.
            serviceName = feature.value;
        }
        DeviceManagerStateBase stateBase = null;
        // The manager's main handler serves both as the state's events handler and as the thread
        // for the callback.
        Handler eventsHandler = manager.mainHandler;

        if (serviceName != null) {
            try {
                Class<?> serviceClass = StateServiceProvider.getDeviceServiceForKey(serviceName);
                Logger.debug("Mapped " + serviceName + " to " + serviceClass);
                // The service class needs a public constructor taking a DeviceController2.
                IDeviceService deviceService = (IDeviceService) serviceClass.getConstructor(DeviceController2.class).newInstance(manager.currentDiscovery);
                Class<?> stateClass = deviceService.getStateClass();
                // Only the firmware-update state takes the extra handler, passed as the second of
                // its four constructor arguments.
                if (stateClass == UpdateFirmwareState.class) {
                    stateBase = (DeviceManagerStateBase) stateClass.getConstructor(Handler.class, Handler.class, Handler.class, IDeviceService.class)
                            .newInstance(manager.workerHandler, manager.extraHandler, eventsHandler, deviceService);
                } else {
                    stateBase = (DeviceManagerStateBase) stateClass.getConstructor(Handler.class, Handler.class, IDeviceService.class)
                            .newInstance(manager.workerHandler, eventsHandler, deviceService);
                }
            } catch (IllegalArgumentException | IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException iae) {
                Logger.logException(iae);
            }
        }

        // The word "NOT" is inserted into the message when no state was built.
        Logger.debug("Service with name %s %s created for %s",
                serviceKey, stateBase != null ? "" : "NOT",
                manager.currentDiscovery != null ? manager.currentDiscovery.getDeviceInfo() : "no device controller");
        // The manager switches state only on success.
        if (stateBase != null) manager.changeState(stateBase);
        // stateBase is assigned more than once, so this single-assignment copy is what the
        // anonymous class can capture.
        DeviceManagerStateBase deviceManagerStateBase = stateBase;
        // Posted even when the state is null, so the callback also learns about a failed creation
        // (as a creation error for the key). The callback runs after changeState.
        eventsHandler.post(new Runnable() {
            @Override
            public void run() {
                if (deviceManagerStateBase != null) {
                    callback.onStateServiceCreated(deviceManagerStateBase);
                } else {
                    callback.onStateServiceCreationError(serviceKey);
                }
            }
        });
    }
}
