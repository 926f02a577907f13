/*
 * Polls the USB manager in an endless loop and turns changes in the device list into cable attach
 * and detach handling on the shared handler and driver. On detach, which needs an empty list while
 * a device is recorded, it clears the recorded device. It also flags the connection state as
 * disconnected, asks the reader and writer to stop, closes the USB connection, drops the driver's
 * serial objects and updates the activity menu. On attach, which needs no recorded device, it
 * probes each matching device with a blocking coroutine; if that yields a connection, it builds a
 * serial driver, starts the reader and writer, sets the line options and posts a connect task.
 * invokeSuspend has no exit from the loop, so it ends only by throwing.
 */
package unnamed;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;

import java.util.Collection;
import java.util.concurrent.Executors;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.telmetia.usbconnectivitylibrary.UsbDeviceEnumeration$enumerate$1",
   f = "UsbDeviceEnumeration.kt",
   l = {},
   m = "invokeSuspend"
)
public final class EnumerateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   // Shared with the probe coroutine and the driver: its usbManager is polled, its device field
   // records the attached cable, and its connection and permissionCallback carry the probe's
   // result.
   public final UsbDeviceHandler deviceHandler;

   public EnumerateCoroutine(UsbDeviceHandler handler, Continuation<? super EnumerateCoroutine> completion) {
      // Arity 2 matches Function2, whose arguments are the coroutine scope and the continuation.
      super(2, (Continuation) completion);
      this.deviceHandler = handler;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Each new instance shares the same handler but gets its own continuation state.
      return (Continuation<Unit>)(Continuation)(new EnumerateCoroutine(this.deviceHandler, (Continuation)completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Builds a fresh instance and runs its body at once with Unit; because invokeSuspend never
      // returns normally, the caller is held until an exception escapes the loop.
      return ((EnumerateCoroutine)(Object)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows the failure if the coroutine was resumed with a failed result, before any polling
      // starts.
      ResultKt.throwOnFailure(result);

      while(true) {
         // The list is read again on each pass, and changes are found only by comparing this
         // snapshot with handler.device.
         Collection<UsbDevice> devices = this.deviceHandler.usbManager.getDeviceList().values();
         Intrinsics.checkNotNullExpressionValue(devices, "mUsbManager.deviceList.values");
         boolean noDevices = devices.isEmpty();
         UsbDeviceHandler handler = this.deviceHandler;
         UsbDevice current = handler.device;
         // Detach is inferred only from an empty list: if one other USB device is still attached,
         // noDevices is false and the recorded device is kept.
         if (noDevices & current != null) {
            // Clearing the device first lets later passes take the attach branch.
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
            // Nulling the state means the next connect's check on an existing connection finds
            // nothing.
            driver.connectionState = null;
            UsbWriteRunnable serialPort = driver.serialPort;
            synchronized(serialPort) {
               // Under the writer's own monitor, only a RUNNING writer is moved to STOPPING; any
               // other state is left unchanged.
               if (serialPort.state == RunState.RUNNING) {
                  Logger.debug("Stop requested");
                  serialPort.state = RunState.STOPPING;
               }
            }

            UsbReader serialConnection = holder.driver.serialConnection;
            synchronized(serialConnection) {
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

            // shutdown stops new submissions but does not interrupt tasks already running.
            holder.driver.executor.shutdown();
            driver = holder.driver;
            driver.usbWrapper = null;
            driver.serialPort = null;
            driver.serialConnection = null;
            driver.executor = null;
            // The driver's listener is cast to MainActivity, so any other listener type throws
            // ClassCastException here.
            MainActivity activity = (MainActivity)driver.listener;
            MainMenuViewModel menu = activity.mainViewModel;
            if (menu != null) {
               // The menu's live data is set on the main thread.
               activity.runOnUiThread(() -> {
               // Undoes the connect step: it removes menu item 1 and reverses the increment of
               // lastBackPressedId.
               menu.removeMenuItem(1);
               activity.mainViewModel.highlightFirstItem(true);
               --activity.lastBackPressedId;
               if (activity.hasPendingAction) {
                  activity.mainViewModel.selectMenuItem(0);
                  activity.hasPendingAction = false;
               }
               });
            }

            // Discovery is told only when connectionParams is set; after posting the task,
            // notifyAll wakes every thread waiting on the driver's lock.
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
               Intrinsics.checkNotNullParameter(device, "device");
               int deviceClass = device.getDeviceClass();
               int productId = device.getProductId();
               int vendorId = device.getVendorId();
               // Only a device whose class, product ID and vendor ID all equal these three values
               // is probed; any other device is logged and skipped.
               if (deviceClass == 2 && productId == 1 && vendorId == 12945) {
                  // Runs the probe coroutine to completion on the current thread. A failed probe
                  // rethrows its cause here, which also ends the outer polling loop; an interrupt
                  // cancels the probe and rethrows.
                  DeviceProbeCoroutine probe = new DeviceProbeCoroutine(probeHandler, device, null);
                  try {
                     BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, probe);
                  } catch (InterruptedException interrupted) {
                     throw sneakyThrow(interrupted);
                  }

                  // A null connection after the probe means no permission was granted.
                  UsbDeviceConnection connection = probeHandler.connection;
                  if (connection != null) {
                     // This serial driver is read back below through
                     // driver.deviceEnumeration.permissionCallback.
                     probeHandler.permissionCallback = new UsbSerialDriver(device, connection);
                     // Recording the device keeps later passes out of the attach branch and arms
                     // the detach branch.
                     probeHandler.device = device;
                     CDCSerialDriver.ConnectCallbackHolder holder = (CDCSerialDriver.ConnectCallbackHolder)probeHandler.listener;
                     CDCSerialDriver driver = holder.driver;
                     driver.initialized = true;
                     UsbEventListener callback = driver.callback;
                     CDCSerialDriver.Listener listener = driver.listener;
                     if (listener != null) {
                        MainActivity activity = (MainActivity)listener;

                        // Only exceptions raised while scheduling the menu update are caught here,
                        // so they cannot abort connection setup.
                        try {
                           MainMenuViewModel menu = activity.mainViewModel;
                           if (menu != null) {
                              activity.runOnUiThread(() -> {
                              menu.highlightFirstItem(false);
                              activity.mainViewModel.addMenuItem(activity.getString(R.string.menu_sus_cableinfo), R.drawable.ic_menu_cable, 1, true, false);
                              int count = activity.lastBackPressedId;
                              // -1 is left untouched; any other count is raised by one, for
                              // example 2 becomes 3.
                              if (count != -1) {
                                 count++;
                                 activity.lastBackPressedId = count;
                              }
                              });
                           }
                        } catch (Exception e) {
                           Logger.logException(e);
                        }
                     }

                     Logger.debug("UsbConnectivitySDK.onConnect: Cable was connected");
                     CableConnection existing = driver.connectionState;
                     // If a previous state is still connected, setup is skipped and the loop moves
                     // to the next device, with this device kept recorded and the driver marked
                     // initialized.
                     if (existing != null && existing.connected) {
                        Logger.debug("UsbConnectivitySDK.onConnect: has another openned instance of UsbConnectivity Serial Channel. Shouldn't happen. Returning");
                        continue;
                     }

                     try {
                        UsbSerialDriver serialDriver = driver.deviceEnumeration.permissionCallback;
                        if (serialDriver == null) {
                           // This call always throws, so the throw null after it is never reached.
                           Intrinsics.throwUninitializedPropertyAccessException("driver");
                           throw null;
                        }

                        driver.usbWrapper = serialDriver;
                        driver.serialPort = new UsbWriteRunnable(serialDriver, callback);
                        driver.serialConnection = new UsbReader(driver.usbWrapper, callback);
                        // Two threads let the reader and the writer run at the same time for the
                        // life of the connection.
                        driver.executor = Executors.newFixedThreadPool(2);
                        driver.executor.execute(driver.serialConnection);
                        driver.executor.execute(driver.serialPort);
                        // Line coding, DTR and RTS are set only after both runnables have started;
                        // a SerialException anywhere in this block is only logged, and setup goes
                        // on to build the connection state.
                        driver.usbWrapper.setLineCoding();
                        driver.usbWrapper.setDtr();
                        driver.usbWrapper.setRts();
                     } catch (SerialException e) {
                        Logger.error(e.getMessage());
                     }

                     // The new state wraps the writer and the shared lock; the detach branch later
                     // marks it disconnected.
                     driver.connectionState = new CableConnection(driver.serialPort, driver.lock);
                     // Whether or not the connect task is posted, the loop then moves on to the
                     // next device.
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
      throw (T)thrown;
   }
}
