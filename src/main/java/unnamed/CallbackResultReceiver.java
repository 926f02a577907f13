package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The type Callback result receiver.
 */
public final class CallbackResultReceiver extends ResultReceiver {
    public final TaskCompletionSource callback;

    /**
     * Create a new ResultReceive to receive results.  Your
     * {@link #onReceiveResult} method will be called from the thread running
     * <var>handler</var> if given, or from an arbitrary thread if null.
     *
     * @param handler the handler
     * @param callback the callback
     */
    public CallbackResultReceiver(Handler handler, TaskCompletionSource callback) {
        super(handler);

        this.callback = callback;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        // The result code and bundle are ignored. The callback is always called with null.
        this.callback.trySetResult(null);
    }
}
