package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the given looper.
 */
public class ThreadHandler extends Handler {
    public ThreadHandler(Looper looper) {
        super(looper);
    }
}
