package unnamed;

import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;

/**
 * The answer to a connection: its version, the account binder, the connection result and two
 * flags.
 */
public final class ConnectionInfo {
    public final int version;
    public final IBinder hmacKey;
    public final ConnectionResult result;
    public final boolean isGoogle;
    public final boolean hasDebug;

    public ConnectionInfo(int version, IBinder hmacKey, ConnectionResult result, boolean isGoogle, boolean hasDebug) {
        this.version = version;
        this.hmacKey = hmacKey;
        this.result = result;
        this.isGoogle = isGoogle;
        this.hasDebug = hasDebug;
    }
}
