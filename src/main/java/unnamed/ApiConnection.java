package unnamed;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

/**
 * A connection to an API: its registered listeners by key, and the listener its results go to.
 */
public class ApiConnection {
    public final Map listeners = new HashMap();
    public ResultListener resultListener;

    public interface ResultListener {
        void onResult(ConnectionResult result);
    }
}
