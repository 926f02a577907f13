package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

/**
 * Runs tasks on one looper's thread: the calling thread's looper, or the looper given.
 */
public final class LooperHandler extends BaseExecutor {
    public final Handler handler;

    public LooperHandler() {
        this(Looper.myLooper());
    }

    public LooperHandler(Looper looper) {
        super(looper.getThread().getName());
        this.handler = new Handler(looper);
    }

    /**
     * The delay is in seconds.
     */
    @Override
    public void executeDelayed(double delay, Function0<Unit> task) {
        handler.postDelayed(task::invoke, (long) (delay * 1000));
    }
}
