package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * An operation on a connection, with its status code and resolution; it handles the connection's
 * result or its success.
 */
public abstract class ApiOperation {
    public final ApiConnection connection;
    public final int statusCode;
    public final Bundle resolution;

    protected ApiOperation(ApiConnection connection, int statusCode, Bundle resolution) {
        this.connection = connection;
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public abstract void handleResult(ConnectionResult result);

    public abstract boolean handleSuccess();
}
