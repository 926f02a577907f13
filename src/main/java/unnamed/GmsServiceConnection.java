/*
 * Bridges Android bind-service callbacks to a ServiceClient. On connect it stores a broker for the
 * binder under the client's brokerLock and posts a message tagged with this connection's id. On
 * disconnect it clears the broker and posts another message, and a null binder posts a failure
 * message instead. Each outcome goes to the client's handler rather than being acted on here.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.internal.IGmsServiceBroker;

public final class GmsServiceConnection implements ServiceConnection {

    public final int connectionId;
    public final ServiceClient client;

    public GmsServiceConnection(ServiceClient client, int i) {
        this.client = client;
        this.connectionId = i;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder serviceBinder) {
        ServiceClient gmsClient = client;
        // A null binder is reported, not stored. The message code depends on whether the client
        // state is 3, and the message carries the client's current sequence value as arg1 and 16
        // as arg2.
        if (serviceBinder == null) {
            int state;
            // The state is only read under stateLock; the choice below uses that snapshot after
            // the lock is released.
            synchronized (gmsClient.stateLock) {
                state = gmsClient.state;
            }
            int what;
            if (state == 3) {
                gmsClient.nullBinderReceived = true;
                what = 5;
            } else {
                what = 4;
            }
            Handler uiHandler = gmsClient.handler;
            uiHandler.sendMessage(uiHandler.obtainMessage(what, gmsClient.sequence.get(), 16));
            return;
        }
        synchronized (gmsClient.brokerLock) {
            // An in-process binder yields its broker object directly; otherwise calls go through a
            // GmsServiceBrokerProxy wrapping the binder.
            IInterface iInterface = serviceBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            if (iInterface != null && iInterface instanceof IGmsServiceBroker) {
                gmsClient.broker = (IGmsServiceBroker) iInterface;
            } else {
                gmsClient.broker = new GmsServiceBrokerProxy(serviceBinder);
            }
        }
        ServiceClient gmsClient2 = this.client;
        int i = this.connectionId;
        // getClass() throws NullPointerException if the client is null.
        gmsClient2.getClass();
        StateChangeOperation stateChangeOperation = new StateChangeOperation(gmsClient2, 0);
        Handler uiHandler = gmsClient2.handler;
        // Message 7 carries the connection id as arg1 and the StateChangeOperation as obj.
        uiHandler.sendMessage(uiHandler.obtainMessage(7, i, -1, stateChangeOperation));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ServiceClient gmsClient = this.client;
        // Cleared under the same lock used when the broker was set, so readers holding brokerLock
        // see either the old broker or null.
        synchronized (gmsClient.brokerLock) {
            gmsClient.broker = null;
        }
        ServiceClient gmsClient2 = this.client;
        Handler uiHandler = gmsClient2.handler;
        int value = this.connectionId;
        uiHandler.sendMessage(uiHandler.obtainMessage(6, value, 1));
    }
}
