package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.DeviceDiscoveryForwarder;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;

/**
 * On the main thread, records a discovery type's reachability in the manager (so setDiscoveryHandler
 * can replay it) and reports it to the reachability callback, if any. The kind given by the caller
 * is not used: this task has one job.
 */
public final class ReachabilityEventTask implements Runnable {
    public final DeviceDiscoveryForwarder forwarder;
    public final DiscoveryReachabilityInfo info;

    public ReachabilityEventTask(int kind, DeviceDiscoveryForwarder forwarder, DiscoveryReachabilityInfo info) {
        this.forwarder = forwarder;
        this.info = info;
    }

    @Override
    public final void run() {
        DeviceManager manager = forwarder.manager;
        manager.reachabilityEvents.put(info.discoveryType, info);
        if (manager.reachabilityCallback != null) {
            manager.reachabilityCallback.processReachabilityEvent(info);
        }
    }
}
