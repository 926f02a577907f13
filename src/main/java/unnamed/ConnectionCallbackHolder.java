/*
 * Wraps a ClientDelegate so it can be passed where ServiceClient.ConnectionCallbacks is expected.
 */
package unnamed;

public final class ConnectionCallbackHolder implements ServiceClient.ConnectionCallbacks {

    public final ClientDelegate delegate;

    public ConnectionCallbackHolder(ClientDelegate delegate) {
        this.delegate = delegate;
    }
}
