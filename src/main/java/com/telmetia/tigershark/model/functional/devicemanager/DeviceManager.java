/*
 * Coordinates device discovery and device-service states on a dedicated worker thread, and keeps a
 * second background thread for other work. Public calls from the main thread become worker
 * messages. start queues MSG_START_DISCOVERY, whose handler makes discoveryState current and then
 * queues MSG_RUN_DISCOVERY to resume it. stop queues MSG_STOP_DISCOVERY, which pauses discovery
 * and clears the current state. In this class currentState is assigned only in changeState, which
 * calls willResignCurrent on the old state and didBecomeCurrent on the new one. Reachability
 * entries for each discovery type are kept in reachabilityEvents and replayed to a newly set
 * handler.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.telmetia.tigershark.model.service.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.DeviceController2;
import unnamed.DiscoveryReachabilityInfo;
import unnamed.Logger2;
import unnamed.PimUtils;
import unnamed.StateServiceCreator;

public class DeviceManager {

    public static final String TAG = "DeviceManager";
    public static final class MainThreadHandler extends Handler {
        public MainThreadHandler() {
            super(Looper.getMainLooper());
        }
    }
    @SuppressLint("HandlerLeak")
    public class WorkerThreadHandler extends Handler {

        /**
         * These codes run from 5 to 7; DeviceManagerStateBase.onStateDone sends the raw value 5,
         * which this handler reads as MSG_START_DISCOVERY.
         */
        public static final int MSG_START_DISCOVERY = 5;
        public static final int MSG_RUN_DISCOVERY = 6;
        public static final int MSG_STOP_DISCOVERY = 7;

        public WorkerThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            Logger2.log("handleMessage: " + msg.what);
            switch (msg.what) {
                case MSG_START_DISCOVERY:
                    DeviceManager.this.assertMainThread(false);
                    // This has to come before the run message, because resume returns early unless
                    // the state was made current here.
                    DeviceManager.this.changeState(DeviceManager.this.discoveryState);
                    workerHandler.sendEmptyMessage(MSG_RUN_DISCOVERY);
                    break;


                case MSG_RUN_DISCOVERY:
                    Logger2.log("Resuming discovery");
                    discoveryState.resume();
                    break;

                case MSG_STOP_DISCOVERY:
                    discoveryState.pause();
                    // Passing null resigns the current state and leaves no state running.
                    changeState(null);
                    break;
            }
        }
    }

    public class ExtraThreadHandler extends Handler {
        public ExtraThreadHandler(Looper looper) {
            super(looper);
        }
    }


    @FunctionalInterface
    public interface DiscoveryCallback {
        void processDiscoveryEvent(DeviceInfo event, boolean isTemporary);
    }

    @FunctionalInterface
    public interface DiscoveryReachabilityCallback {
        abstract public void processReachabilityEvent(DiscoveryReachabilityInfo discoveryAdapter);
    }

    public interface ServiceCreatedCallback {
        abstract public void onStateServiceCreated(DeviceManagerStateBase state);

        abstract public void onStateServiceCreationError(String error);
    }

    public final MainThreadHandler mainHandler;
    public final WorkerThreadHandler workerHandler;
    public final ExtraThreadHandler extraHandler;

    public DeviceController2 currentDiscovery;
    public DeviceDiscoveryState discoveryState;
    public DiscoveryCallback discoveryCallback;
    public DiscoveryReachabilityCallback reachabilityCallback;
    public DeviceManagerStateBase currentState;


    /**
     * Raw map keyed by discovery type name, with DiscoveryReachabilityInfo values;
     * setDiscoveryTypes fills it and setDiscoveryHandler reads it.
     */
    public final HashMap reachabilityEvents;

    public DeviceManager() {
        this.reachabilityEvents = new HashMap();
        mainHandler = new MainThreadHandler();
        String workerThreadName = "device-communication-thread";
        HandlerThread communicationThread = new HandlerThread(workerThreadName, 10);
        communicationThread.start();
        this.workerHandler = new WorkerThreadHandler(communicationThread.getLooper());

        // discoveryState has no initializer, so this branch always runs in the constructor and
        // binds the state to the worker handler.
        if (discoveryState == null) {
            discoveryState = new DeviceDiscoveryState(workerHandler);
        }
        DeviceDiscoveryForwarder forwarder = new DeviceDiscoveryForwarder(this);
        // Gives the discovery state a callback before any resume, which would otherwise throw.
        discoveryState.setDiscoveryCallback(forwarder);

        String extraThreadName = "extra-miscellaneous-thread";
        HandlerThread extraThread = new HandlerThread(extraThreadName, 10);
        extraThread.start();

        this.extraHandler = new ExtraThreadHandler(extraThread.getLooper());
    }

    /**
     * Only logs on a mismatch and never throws, so callers carry on running on either thread.
     */
    public static void assertMainThread(boolean shouldBeMainThread) {
        if (shouldBeMainThread != PimUtils.isOnMainThread())
            Logger2.log("This is not main thread");
    }

    public final void changeState(DeviceManagerStateBase state) {

        assertMainThread(false);

        // Leaving discovery for another state drops any pending start message, which would
        // otherwise switch back to discoveryState.
        if (state != discoveryState) {
            Logger2.log("Clearing the message MSG_START_DISCOVERY from thread's queue");
            workerHandler.removeMessages(WorkerThreadHandler.MSG_START_DISCOVERY);
        }

        if (currentState != state) {
            Logger2.log("Change states: %s -> %s", currentState, state);

            if (currentState != null) {
                currentState.willResignCurrent();
            }
            currentState = state;
        }

        // Runs even when the state is unchanged, so re-entering the same state calls
        // didBecomeCurrent again without a willResignCurrent first.
        if (currentState != null) {
            Logger2.log("Trying to run state: " + currentState);
            currentState.didBecomeCurrent();
        }
    }

    public DeviceManagerStateBase getCurrentState() {
        // Reports only a demo-mode state; with a FetchPropertiesState current, for example, this
        // returns null.
        return currentState instanceof DemoModeState ? currentState : null;
    }

    public void getServiceForName(String name, ServiceCreatedCallback callback) {
        workerHandler.post(new StateServiceCreator(this, name, callback));
    }

    public boolean isRelishDiscovery() {
        return discoveryState.isRelishDiscovery();
    }

    public void setDiscoveryHandler(DiscoveryCallback discoveryCallback, DiscoveryReachabilityCallback reachabilityCallback) {

        Logger2.log("Setting discovery handlers: discoveryCallback: " + discoveryCallback + "\n reachabilityCallback: " + reachabilityCallback);

        assertMainThread(true);

        this.discoveryCallback = discoveryCallback;
        this.reachabilityCallback = reachabilityCallback;

        // expected on the main (UI) thread, so the callbacks are invoked directly
        DeviceInfo disc = this.currentDiscovery != null ? this.currentDiscovery.getDeviceInfo() : null;

        // A current device is replayed as a temporary event, and the reachability entries are
        // replayed only when there is no current device.
        if (disc != null) {
            if (this.discoveryCallback != null) {
                this.discoveryCallback.processDiscoveryEvent(disc, true);
            }
        } else if (this.reachabilityCallback != null) {
            Iterator<DiscoveryReachabilityInfo> iterator = this.reachabilityEvents.values().iterator();

            while (iterator.hasNext()) {
                DiscoveryReachabilityInfo adapter = iterator.next();
                this.reachabilityCallback.processReachabilityEvent(adapter);
            }
        }
    }

    public void setDiscoveryTypes(ArrayList<String> types) {

        Iterator iterator = types.iterator();

        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            // Each type starts with false and null; a repeated name replaces the earlier entry
            // because the map key is the type string.
            DiscoveryReachabilityInfo info = new DiscoveryReachabilityInfo(item, false, null);
            reachabilityEvents.put(item, info);
        }

        discoveryState.setDiscoveryTypes(types);
    }

    public synchronized void start() {
        assertMainThread(true);
        Logger2.log("Discovery starting...");
        Message msg = workerHandler.obtainMessage(WorkerThreadHandler.MSG_START_DISCOVERY);

        Logger2.log("Clearing the message MSG_STOP_DISCOVERY from thread's queue");
        // Removing any queued stop before sending start keeps an earlier stop() from running after
        // this start.
        workerHandler.removeMessages(WorkerThreadHandler.MSG_STOP_DISCOVERY);

        workerHandler.sendMessage(msg);
    }

    public void startDeviceDiscovery() {
        // Unlike start, this neither checks the thread nor removes a queued stop.
        workerHandler.sendEmptyMessage(WorkerThreadHandler.MSG_START_DISCOVERY);
    }

    public synchronized void stop() {
        assertMainThread(true);

        Logger2.log("Discovery stopping...");
        this.currentDiscovery = null;

        Message msg = workerHandler.obtainMessage(WorkerThreadHandler.MSG_STOP_DISCOVERY);
        workerHandler.sendMessage(msg);
    }

    public void stopDeviceDiscovery() {
        // Cancels only the repeat run and any pending starts; the discoverers stay connected and
        // the current state is unchanged.
        workerHandler.removeCallbacks(discoveryState.getmRepeatDiscoveryRunnable());
        workerHandler.removeMessages(WorkerThreadHandler.MSG_START_DISCOVERY);
    }
}
