/*
 * Application subclass that starts third-party services at launch and holds app-wide
 * device-discovery state. getDeviceManager lazily builds one DeviceManager limited to a single
 * discovery type, and startDiscovery wires it to two relay objects. The relays cache the latest
 * discovery and reachability events and forward each one to every registered listener.
 * addDiscoveryCallback subscribes a listener and replays the cached device to it at once. logout2
 * detaches the relays, stops the manager and wipes both the caches and the listeners.
 */
package com.telmetia.tigershark;

import android.app.Application;

import apptentive.com.android.feedback.Apptentive;
import apptentive.com.android.feedback.ApptentiveConfiguration;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManager;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.cable.CableData;
import com.telmetia.tigershark.utils.AuthSession;

import io.sentry.android.core.AndroidLogger;
import io.sentry.android.core.SentryAndroid;

import java.util.ArrayList;

import unnamed.AnalyticsEnabledConsumer;
import unnamed.InitCallback;
import unnamed.Logger2;
import unnamed.AppHolder;
import unnamed.DiscoveryReachabilityInfo;

public class Tigershark extends Application {
   public static final int DEFAULT_CODE = 0;
   public AuthSession utils; // App Utils
   public DeviceManager deviceManager;
   public DeviceInfo deviceInfo;
   public CableData cableData;

   /**
    * Both relays are created once with the application and outlive logout2, which clears only
    * their contents, so startDiscovery hands the same instances to the manager each time.
    */
   public final DiscoveryCallbackRelay discoveryRelay = new DiscoveryCallbackRelay();
   public final ReachabilityCallbackRelay reachabilityRelay = new ReachabilityCallbackRelay();

   public boolean isActive = true;
   public long lastDiscoveryTime = 0L;
   public long lastReachabilityTime = 0L;
   /** The lock's clock as last read from it (lock wall-clock time in ms, read as UTC); 0 before any read. */
   public long deviceTime = 0L;

   /**
    * Called on Startup.
    * Registers this application instance, removes the database files
    * and sets up feedback and initialization.
    */
   @Override
   public final void onCreate() {
      super.onCreate();

      Logger2.log("onCreate");

      AppHolder appHolder = AppHolder.getInstance();
      // Set before SentryAndroid.init runs, so the instance is registered by the time
      // initialization starts.
      synchronized (AppHolder.class) {
         // Synchronizing on the class object makes this write visible to other threads that read
         // the field under the same lock.
         appHolder.application = this;
      }

      // Context.deleteFile removes the named file from app-private storage on every launch; when
      // the file is absent it returns false and does not throw.
      this.deleteFile(getString(R.string.database_name));
      this.deleteFile(getString(R.string.app_database_name));

      Apptentive.register(this,
         new ApptentiveConfiguration("YOUR_APPTENTIVE_KEY", "YOUR_APPTENTIVE_SIGNATURE"));

      // The analytics events go to App Center once it reports Analytics enabled.
      AppCenter.start(this, getString(R.string.app_center_secret), Analytics.class);
      Analytics.isEnabled().thenAccept(AnalyticsEnabledConsumer.INSTANCE);

      InitCallback initCallback = new InitCallback();

      SentryAndroid.init(this, new AndroidLogger(), initCallback);
   }

   /**
    * Singleton.
    * Gets the DeviceManager instance.
    * We use this so we don't have multiple instances
    *
    * @return The DeviceManager instance.
    */
   public final DeviceManager getDeviceManager() {
      if (deviceManager == null) {
         Logger2.log("initDeviceManager");

         // Discovery types are set only here, on first creation. Later calls return the same
         // manager unchanged, even after logout2, which stops the manager but keeps the reference.
         this.deviceManager = new DeviceManager();

         ArrayList<String> deviceTypes = new ArrayList<>(1);

         deviceTypes.add("ITSDiscoveryTypeRelishCable");

         this.deviceManager.setDiscoveryTypes(deviceTypes);
      }

      return deviceManager;
   }

   public final AuthSession getUtils() {
      if (utils == null) {
         this.utils = new AuthSession();
      }

      return utils;
   }

   public final void startDiscovery() {
      Logger2.log("<<<< loginUser()");

      // Called only for its side effect of creating the manager, because the next line reads the
      // field directly.
      getDeviceManager();

      this.deviceManager.setDiscoveryHandler(discoveryRelay, reachabilityRelay);

      this.deviceManager.start();
   }

   public final void addDiscoveryCallback(DeviceManager.DiscoveryCallback callback) {
      // Null and already-registered callbacks are ignored, so a listener that is added twice still
      // gets each event only once.
      if (callback != null && !discoveryRelay.callbacks.contains(callback)) {
         discoveryRelay.callbacks.add(callback);
         // If the last discovery info we got is valid, dispatch it immediately to this new callback.
         DeviceInfo lastDeviceInfo = discoveryRelay.deviceInfo;
         // Because the replay uses the relay's cached values, a listener added after discovery
         // gets the current device and connected flag without waiting for the next event.
         if (lastDeviceInfo != null) {
            isActive = false;
            callback.processDiscoveryEvent(lastDeviceInfo, discoveryRelay.connected);
         }
      }
   }

   public final void logout2() {
      Logger2.log(">>>> logout()");

      this.deviceInfo = null;

      if (this.deviceManager != null) {
         // The relays are detached before stop. The manager is kept, so the next startDiscovery
         // reuses it and attaches the relays again.
         this.deviceManager.setDiscoveryHandler(null, null);
         this.deviceManager.stop();
      }

      this.discoveryRelay.callbacks.clear();
      this.discoveryRelay.deviceInfo = null;
      this.discoveryRelay.connected = false;
      this.reachabilityRelay.callbacks.clear();
      // Once the cache is cleared, a newly added listener gets no replay until a fresh discovery
      // event arrives.
      this.reachabilityRelay.reachability = null;
   }

   public final class DiscoveryCallbackRelay implements DeviceManager.DiscoveryCallback {

      public final ArrayList<DeviceManager.DiscoveryCallback> callbacks =
         new ArrayList<>(3);
      public DeviceInfo deviceInfo;
      public boolean connected;

      @Override
      public final void processDiscoveryEvent(DeviceInfo deviceInfo, boolean connected) {
         this.connected = connected;
         // A null deviceInfo is cached as well, which turns off the replay in addDiscoveryCallback
         // until a non-null device arrives.
         this.deviceInfo = deviceInfo;
         Logger2.log("Device info: " + deviceInfo + " connected: " + connected);
         for (DeviceManager.DiscoveryCallback callback : callbacks) {
            callback.processDiscoveryEvent(deviceInfo, connected);
         }
      }
   }

   /**
    * Static because it uses no field of the application. It caches the last reachability info, but
    * nothing here replays that info to late listeners.
    */
   public final static class ReachabilityCallbackRelay
      implements DeviceManager.DiscoveryReachabilityCallback {
      public final ArrayList<DeviceManager.DiscoveryReachabilityCallback> callbacks =
         new ArrayList<>(3);
      public DiscoveryReachabilityInfo reachability;

      @Override
      public final void processReachabilityEvent(DiscoveryReachabilityInfo info) {
         this.reachability = info;
         for (DeviceManager.DiscoveryReachabilityCallback callback : callbacks) {
            callback.processReachabilityEvent(info);
         }
      }
   }
}
