/*
 * Sentry transport gate that allows sending unless the options' connection status provider reports
 * a blocking status.
 */
package unnamed;

public final class ConnectionStatusCheck implements io.sentry.transport.ITransportGate {
   public final io.sentry.SentryOptions hub;

   public ConnectionStatusCheck(io.sentry.SentryOptions hub) {
      this.hub = hub;
   }

   @Override
   public boolean isConnected() {
      // CONNECTED, UNKNOWN and NO_PERMISSION all allow sending; only the remaining statuses block
      // it.
      switch(this.hub.getConnectionStatusProvider().getConnectionStatus()) {
         case CONNECTED:
         case UNKNOWN:
         case NO_PERMISSION:
            return true;
         default:
            return false;
      }
   }
}
