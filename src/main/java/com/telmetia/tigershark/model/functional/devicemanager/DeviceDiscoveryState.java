/*
 * Discovery state that runs a list of DiscoveryStarter objects on the DeviceManager worker thread
 * and repeats the run while it stays current. pause and resume both require the worker thread.
 * resume runs every discoverer with discoveryCallback and schedules repeatDiscoveryRunnable 1000
 * ms later. pause cancels that pending run and disconnects every discoverer. Discovery types reach
 * the list through a posted SetDiscoveryTypesTask.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import android.os.Handler;

import com.telmetia.tigershark.model.service.DeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.DeviceDiscoveryResumeTask;
import unnamed.DiscoveryReachabilityInfo;
import unnamed.DiscoveryStarter;
import unnamed.Logger2;
import unnamed.SetDiscoveryTypesTask;

public class DeviceDiscoveryState extends DeviceManagerStateBase {

    public interface DiscoveryStateCallback {
        void processDiscoveryStateEvent(DeviceInfo event, boolean isTemporary);

        void processDiscoverReachabilityEvent(DiscoveryReachabilityInfo discoveryAdapter);
    }

    public final ArrayList<DiscoveryStarter> discoverers;
    public final DeviceDiscoveryResumeTask repeatDiscoveryRunnable = new DeviceDiscoveryResumeTask(this);
    public DiscoveryStateCallback discoveryCallback;

    public DeviceDiscoveryState(Handler workHandler) {
        // No main handler or service is given, so getMainHandler and getService return null for
        // this state.
        super(workHandler, null, null);

        discoverers = new ArrayList<>();
    }

    public void setDiscoveryCallback(DiscoveryStateCallback discoveryCallback) {
        this.discoveryCallback = discoveryCallback;
    }


    public void setDiscoveryTypes(ArrayList<String> discoveryTypes) {
        getWorkerHandler().post(new SetDiscoveryTypesTask(this, discoveryTypes));
    }

    /**
     * Compares thread ids and throws, unlike DeviceManager.assertMainThread, which only logs.
     */
    public final void assertOnWorkerThread() {
        if (Thread.currentThread().getId() != getWorkerHandler().getLooper().getThread().getId()) {
            throw new IllegalStateException("Called not from DeviceManager thread");
        }
    }

    public Runnable getmRepeatDiscoveryRunnable() {
        return repeatDiscoveryRunnable;
    }

    // true as soon as any discoverer is configured
    public boolean isRelishDiscovery() {
        Iterator<DiscoveryStarter> iterator = discoverers.iterator();
        if (iterator.hasNext()) {
            iterator.next().getDiscoveryType();
            return true;
        }
        return false;
    }

    public void pause() {
        Logger2.log("Pausing discovery");
        assertOnWorkerThread();
        getWorkerHandler().removeCallbacks(repeatDiscoveryRunnable);

        for (DiscoveryStarter p : discoverers) {
            p.disconnectAll();
        }
    }

    public void resume() {
        assertOnWorkerThread();
        // This check comes before the current-state test, so a missing callback throws even when
        // this state is not current.
        if (discoveryCallback == null) throw new IllegalStateException("Provide callback to use " + getClass().getSimpleName());
        if (!isStateCurrent()) {
            Logger2.log(getClass().getSimpleName() + " is not a current state. Aborting state process.");
            return;
        }

        for (DiscoveryStarter p : discoverers) {
            p.runDiscovery(discoveryCallback);
        }

        // Each resume reposts the repeat task, and removeCallbacks in pause drops any pending
        // copy.
        getWorkerHandler().postDelayed(repeatDiscoveryRunnable, 1000);
    }
}
