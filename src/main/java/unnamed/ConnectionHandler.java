/*
 * Bridges connection callbacks to collaborators assigned after construction: progress releases the
 * listener, completion registers this handler with the listener, and failures go to the dispatcher
 * as a ConnectionRouter. The constructor copies scopes from the options and always uses the
 * default factory.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.Set;

public final class ConnectionHandler extends BaseHandler implements ListenerRegistry.ChangeListener, ListenerRegistry.StateListener {
    public final Context context;
    public final Handler handler;

    public final ConnectionOptions options;
    public final Set scopes;
    public final ConnectionFactory factory;

    /**
     * Set from outside. Listener and dispatcher must both be assigned before any callback arrives,
     * since each callback dereferences one of them.
     */
    public ConnectionDispatcher dispatcher;
    public static final ConnectionFactory DEFAULT_FACTORY;

    static {
        DEFAULT_FACTORY = DefaultConnectionFactories.DEFAULT;
    }
    public ConnectionListener listener;


    public ConnectionHandler(Context context, ThreadHandler threadHandler, ConnectionOptions options) {
        this.context = context;
        this.handler = threadHandler;
        this.options = options;
        this.scopes = options.scopes;
        this.factory = DEFAULT_FACTORY;
    }

    @Override
    public final void onProgress(int progress) {
        listener.release();
    }

    @Override
    public final void onFinished() {
        listener.register(this);
    }

    @Override
    public final void onConnectionFailed(ConnectionError err) {
        ((ConnectionRouter)dispatcher).handleFailure(err);
    }
}
