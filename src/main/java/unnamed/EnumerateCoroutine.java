package unnamed;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;

import java.util.Collection;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;

@as(
   c = "com.telmetia.usbconnectivitylibrary.UsbDeviceEnumeration$enumerate$1",
   f = "UsbDeviceEnumeration.kt",
   l = {},
   m = "invokeSuspend"
)
public final class EnumerateCoroutine extends bs1 implements x80 {
   public final UsbDeviceHandler deviceHandler;

   public EnumerateCoroutine(UsbDeviceHandler handler, to<? super EnumerateCoroutine> completion) {
      super(completion);
      this.deviceHandler = handler;
   }

   @Override
   public final to<ly1> a(Object value, to<?> completion) {
      // Each call builds a fresh coroutine bound to the same handler, so state never carries over
      // between runs.
      return (to<ly1>)(to)(new EnumerateCoroutine(this.deviceHandler, (to)completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Starts the fresh copy with the unit value as its first resume result.
      return ((EnumerateCoroutine)(Object)this.a((ip)scope, (to)completion)).o(ly1.a);
   }

   // The polling loop has no normal exit; it ends only when an exception propagates, such as a
   // failed probe or an interrupt.
   @Override
   public final Object o(Object result) {
      jp suspended = jp.COROUTINE_SUSPENDED;
      en1.b(result);

      while(true) {
         Collection<UsbDevice> devices = this.deviceHandler.usbManager.getDeviceList().values();
         ah0.e(devices, "mUsbManager.deviceList.values");
         boolean noDevices = devices.isEmpty();
         UsbDeviceHandler handler = this.deviceHandler;
         UsbDevice current = handler.device;
         // Teardown runs only when the device list is empty and a device was recorded earlier. The
         // non-short-circuit & still evaluates both sides.
         if (noDevices & current != null) {
            // Cleared first so the next pass does not repeat the teardown for the same device.
            handler.device = null;
            CDCSerialDriver.ConnectCallbackHolder holder = (CDCSerialDriver.ConnectCallbackHolder)handler.listener;
            holder.driver.initialized = false;
            Logger.debug("UsbConnectivitySDK.onDisconnect: Cable was disconnected");
            CableConnection connectionState = holder.driver.connectionState;
            connectionState.getClass();
            Logger.debug("CableDisconnected: Cable disconnected registered");
            synchronized(connectionState.disconnected) {
               connectionState.disconnected = Boolean.TRUE;
            }

            CDCSerialDriver driver = holder.driver;
            driver.connectionState = null;
            UsbWriteRunnable serialPort = driver.serialPort;
            synchronized(serialPort) {
               // Only a RUNNING writer is moved to STOPPING; any other state is left unchanged.
               if (serialPort.state == RunState.RUNNING) {
                  Logger.debug("Stop requested");
                  serialPort.state = RunState.STOPPING;
               }
            }

            UsbReader serialConnection = holder.driver.serialConnection;
            synchronized(serialConnection) {
               // Same rule for the reader: only RUNNING becomes STOPPING.
               if (serialConnection.state == RunState.RUNNING) {
                  Logger.debug("Stop requested");
                  serialConnection.state = RunState.STOPPING;
               }
            }

            UsbDeviceHandler enumeration = holder.driver.deviceEnumeration;
            UsbDeviceConnection connection = enumeration.connection;
            if (connection != null) {
               connection.close();
            }

            enumeration.connection = null;

            // The pool is shut down before its reference is dropped; otherwise its two threads
            // would be left unreachable.
            holder.driver.executor.shutdown();
            driver = holder.driver;
            driver.usbWrapper = null;
            driver.serialPort = null;
            driver.serialConnection = null;
            driver.executor = null;
            MainActivity activity = (MainActivity)driver.listener;
            MainMenuViewModel menu = activity.mainViewModel;
            if (menu != null) {
               // Removes menu item 1, the cable entry added on connect.
               menu.removeMenuItem(1);
               activity.mainViewModel.setFirstItemChecked(true);
               --activity.lastBackPressedId;
               if (activity.hasPendingAction) {
                  activity.mainViewModel.selectMenuItem(0);
                  activity.hasPendingAction = false;
               }
            }

            // Discovery is notified only when connection parameters exist. notifyAll then wakes
            // any threads waiting on the driver lock.
            if (holder.driver.connectionParams != null) {
               Logger.debug("UsbConnectivitySDK.onDisconnect: sending callback to discovery");
               holder.driver.handler.post(new DiscoveryPostTask(1, holder));
               Object lock = holder.driver.lock;
               synchronized(lock) {
                  holder.driver.lock.notifyAll();
                  Logger.debug("onDisconnect: Notified all");
               }
            }
         } else if (current == null && UsbDeviceHandler.permissionReceiverRegistered) {
            for (UsbDevice device : devices) {
               UsbDeviceHandler probeHandler = this.deviceHandler;
               probeHandler.getClass();
               ah0.f(device, "device");
               int deviceClass = device.getDeviceClass();
               int productId = device.getProductId();
               int vendorId = device.getVendorId();
               // Only USB device class 2 with this exact vendor and product id is accepted.
               if (deviceClass == 2 && productId == 1 && vendorId == 12945) {
                  // Runs the probe coroutine to completion on the current thread
                  DeviceProbeCoroutine probe = new DeviceProbeCoroutine(probeHandler, device, null);
                  k00 context = k00.d;
                  Thread thread = Thread.currentThread();
                  vo.a key = vo.a.d;
                  z10 eventLoop = fu1.a();
                  bp combined = cp.a(context, eventLoop, true);
                  dt defaultDispatcher = ex.a;
                  // The default dispatcher is added only when the combined context has no element
                  // for key.
                  if (combined != defaultDispatcher && combined.get(key) == null) {
                     combined = combined.plus(defaultDispatcher);
                  }

                  jf blocking = new jf<>(combined, thread, eventLoop);
                  lp.DEFAULT.invoke(probe, blocking, blocking);
                  z10 loop = blocking.g;
                  if (loop != null) {
                     loop.V(false);
                  }

                  try {
                     // Parks until the probe coroutine leaves its incomplete state. An interrupt
                     // cancels the probe and rethrows.
                     while(true) {
                        if (Thread.interrupted()) {
                           InterruptedException interrupted = new InterruptedException();
                           blocking.j(interrupted);
                           throw sneakyThrow(interrupted);
                        }

                        // With no event loop, the thread parks with no timeout until it is
                        // unparked.
                        long parkNanos = loop == null ? Long.MAX_VALUE : loop.W();
                        if (!(blocking.w() instanceof lf0)) {
                           break;
                        }

                        LockSupport.parkNanos(blocking, parkNanos);
                     }
                  } finally {
                     // Undoes the V(false) call above, even when the wait throws.
                     if (loop != null) {
                        loop.T(false);
                     }
                  }

                  Object state = un.c(blocking.w());
                  ll failure;
                  if (state instanceof ll) {
                     failure = (ll)state;
                  } else {
                     failure = null;
                  }

                  // A failed probe rethrows its cause here, which also ends the outer polling
                  // loop.
                  if (failure != null) {
                     throw sneakyThrow(failure.a);
                  }

                  // A null connection means the probe opened nothing, which is logged as missing
                  // permission.
                  UsbDeviceConnection connection = probeHandler.connection;
                  if (connection != null) {
                     // The device is recorded only once a connection exists, so a later empty list
                     // triggers teardown.
                     probeHandler.permissionCallback = new UsbSerialDriver(device, connection);
                     probeHandler.device = device;
                     CDCSerialDriver.ConnectCallbackHolder holder = (CDCSerialDriver.ConnectCallbackHolder)probeHandler.listener;
                     CDCSerialDriver driver = holder.driver;
                     driver.initialized = true;
                     UsbEventListener callback = driver.callback;
                     CDCSerialDriver.Listener listener = driver.listener;
                     if (listener != null) {
                        MainActivity activity = (MainActivity)listener;

                        try {
                           MainMenuViewModel menu = activity.mainViewModel;
                           if (menu != null) {
                              menu.setFirstItemChecked(false);
                              activity.mainViewModel.addMenuItem(activity.getString(R.string.menu_sus_cableinfo), R.drawable.ic_menu_cable, 1, true, false);
                              int count = activity.lastBackPressedId;
                              if (count != -1) {
                                 count++;
                                 activity.lastBackPressedId = count;
                              }
                           }
                        } catch (Exception e) {
                           Logger.logException(e);
                        }
                     }

                     Logger.debug("UsbConnectivitySDK.onConnect: Cable was connected");
                     CableConnection existing = driver.connectionState;
                     // An already connected state skips all setup for this device.
                     if (existing != null && existing.connected) {
                        Logger.debug("UsbConnectivitySDK.onConnect: has another openned instance of UsbConnectivity Serial Channel. Shouldn't happen. Returning");
                        // These continue statements move on to the next device in the list, not to
                        // the next poll. Another matching device can therefore replace the
                        // recorded one.
                        continue;
                     }

                     try {
                        UsbSerialDriver serialDriver = driver.deviceEnumeration.permissionCallback;
                        if (serialDriver == null) {
                           ah0.k("driver");
                           throw null;
                        }

                        driver.usbWrapper = serialDriver;
                        driver.serialPort = new UsbWriteRunnable(serialDriver, callback);
                        driver.serialConnection = new UsbReader(driver.usbWrapper, callback);
                        // Two threads: one runs the reader and one runs the writer.
                        driver.executor = Executors.newFixedThreadPool(2);
                        driver.executor.execute(driver.serialConnection);
                        driver.executor.execute(driver.serialPort);
                        // Line coding, DTR and RTS are set only after both threads have been
                        // started.
                        driver.usbWrapper.setLineCoding();
                        driver.usbWrapper.setDtr();
                        driver.usbWrapper.setRts();
                     } catch (SerialException e) {
                        Logger.error(e.getMessage());
                     }

                     driver.connectionState = new CableConnection(driver.serialPort, driver.lock);
                     if (driver.connectionParams != null) {
                        Logger.debug("UsbConnectivitySDK.onConnect: sending callback to discovery");
                        driver.handler.post(new CableConnectTask(holder));
                        continue;
                     }

                     Logger.error("UsbConnectivitySDK.onConnect: callback in null");
                     continue;
                  }

                  Logger.debug("Usb device connection is null for the first run - No permission");
                  continue;
               }

               Logger.debug("Device connected is not relish!!");
            }
         }

         UsbDevice lastDevice = this.deviceHandler.device;
      }
   }

   // Rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast is erased, so any throwable passes through undeclared.
      throw (T)thrown;
   }
}
