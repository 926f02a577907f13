package unnamed;

import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.Executor;

public abstract class ServiceBinder {

  public static ServiceBinderImpl sharedConnection;
  public static HandlerThread handlerThread;
  public static final Object lock = new Object();

  /**
   * Binds to a service with given configuration.
   *
   * @param serviceConfig configures the service to bind to.
   * @param connection callbacks to receive connection events.
   * @param tag tag of the calling component.
   * @param executor executor to run the connection methods.
   */
  public abstract boolean bindService(
      ServiceConfig serviceConfig,
      GmsServiceConnection connection,
      String tag,
      Executor executor);

  /**
   * Removes the connection for the given service config and schedules the unbind once no
   * connection is left.
   */
  public final void unbindService(
      String tag,
      String bindingAction,
      int serviceType,
      GmsServiceConnection connection,
      boolean useLegacyType) {
    ServiceConfig serviceConfig =
        new ServiceConfig(useLegacyType, serviceType, tag, bindingAction);
    // Only valid when this instance is a ServiceBinderImpl.
    ServiceBinderImpl binder = (ServiceBinderImpl) this;
    // All reads and changes to connection state hold this map's lock.
    synchronized (binder.connectionStatus) {
      // The lookup depends on ServiceConfig equality with the key stored when binding, built from
      // the same four values.
      ConnectionStatus status = (ConnectionStatus) binder.connectionStatus.get(serviceConfig);
      // Unbinding a config that was never bound, or a connection not registered under it, is a
      // caller error and throws.
      if (status == null) {
        throw new IllegalStateException("Nonexistent connection status for service config: "
            .concat(serviceConfig.toString()));
      }
      if (!status.connections.containsKey(connection)) {
        throw new IllegalStateException("Trying to unbind a GmsServiceConnection  that was not bound before.  config="
            .concat(serviceConfig.toString()));
      }
      status.connections.remove(connection);
      // The unbind is scheduled only after the last connection goes, and is delayed by
      // unbindDelayMillis through handler message 0.
      if (status.connections.isEmpty()) {
        Message message = binder.handler.obtainMessage(0, serviceConfig);
        binder.handler.sendMessageDelayed(message, binder.unbindDelayMillis);
      }
    }
  }

}
