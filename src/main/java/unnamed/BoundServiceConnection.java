/*
 * Forwards service binding callbacks to the ServiceManager's handler. A connect logs the event and
 * posts a ServiceConnectedTask carrying the binder, and a disconnect logs the event and posts a
 * DeathRecipientHolder, so the follow-up work runs on that handler instead of inside the binding
 * callback.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class BoundServiceConnection implements ServiceConnection {

    public final ServiceManager client;

    public BoundServiceConnection(ServiceManager client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        client.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", name);

        ServiceConnectedTask connectedTask = new ServiceConnectedTask(this, service);
        client.getHandler().post(connectedTask);
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        client.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name);

        DeathRecipientHolder deathRecipientHolder = new DeathRecipientHolder(this);
        client.getHandler().post(deathRecipientHolder);
    }
}
