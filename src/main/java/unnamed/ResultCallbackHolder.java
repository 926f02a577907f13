package unnamed;

import com.google.android.gms.common.api.ResultCallback;

/**
 * Holds the callback a result goes to, and the lock that guards it.
 */
public class ResultCallbackHolder {
    public final Object lock = new Object();
    public ResultCallback callback;
}
