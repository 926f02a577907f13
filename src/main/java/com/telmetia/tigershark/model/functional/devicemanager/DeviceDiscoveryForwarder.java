/*
 * Receives discovery callbacks from DeviceDiscoveryState, logs each one and re-posts it as a task
 * on the DeviceManager's main handler, so the manager handles it on that handler's thread rather
 * than on the caller's.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import com.telmetia.tigershark.model.service.DeviceInfo;

import unnamed.DeviceSelectionTask;
import unnamed.DiscoveryReachabilityInfo;
import unnamed.Logger2;
import unnamed.ReachabilityEventTask;

public final class DeviceDiscoveryForwarder implements DeviceDiscoveryState.DiscoveryStateCallback {
    public final DeviceManager manager;

    public DeviceDiscoveryForwarder(DeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void processDiscoverReachabilityEvent(DiscoveryReachabilityInfo discoverReachabilityInfo) {
        Logger2.log("Reachability event: %s", discoverReachabilityInfo);
        // post only enqueues the task, so this method returns before the event is handled.
        manager.mainHandler.post(new ReachabilityEventTask(0, this, discoverReachabilityInfo));
    }

    @Override
    public final void processDiscoveryStateEvent(DeviceInfo deviceInfo, boolean isBtDiscovery) {
        Logger2.log("Discovery %s connected %b", deviceInfo, isBtDiscovery);
        manager.mainHandler.post(new DeviceSelectionTask(this, deviceInfo, isBtDiscovery));
    }
}
