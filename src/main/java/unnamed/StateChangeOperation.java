/*
 * An operation that forwards its outcome to the owning connection's resultListener.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class StateChangeOperation extends ApiOperation {
    public final ApiConnection owner;

    /**
     * Passes null as the third argument to the superclass, and keeps the connection here as owner.
     */
    public StateChangeOperation(ApiConnection connection, int i) {
        super(connection, i, null);
        this.owner = connection;
    }

    /**
     * Passes the given result to the listener unchanged.
     */
    @Override
    public final void handleResult(ConnectionResult result) {
        ApiConnection connection = this.owner;
        connection.resultListener.onResult(result);
        System.currentTimeMillis();
    }

    @Override
    public final boolean handleSuccess() {
        // Success is always passed on as ConnectionResult.RESULT_SUCCESS.
        this.owner.resultListener.onResult(ConnectionResult.RESULT_SUCCESS);
        return true;
    }
}
