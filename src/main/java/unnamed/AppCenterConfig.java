package unnamed;

import android.util.Log;

/**
 * The App Center side of the logging module; an error inside its event stream is only logged.
 */
public final class AppCenterConfig {
    public static final AppCenterConfig INSTANCE = new AppCenterConfig();

    public void onUnexpectedError(Throwable error) {
        Log.e("AlLog", "Unexpected Error", error);
    }
}
