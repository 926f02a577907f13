/*
 * Answers which thread code runs on, through a single shared instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.jetbrains.annotations.ApiStatus;

/**
 * Helper class for Thread operations.
 *
 * <p><b>This is for internal use only.</b>
 */
@ApiStatus.Internal
public final class ThreadChecker2 implements ThreadInfo {

    /**
     * Set at class load to the loading thread's kernel id; it is declared before INSTANCE, so it
     * already holds that id when the constructor runs.
     */
    public static volatile long mainThreadId = android.os.Process.myTid();

    public ThreadChecker2() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new MainThreadIdRunnable());
    }

    public static final ThreadChecker2 INSTANCE = new ThreadChecker2();

    public static ThreadChecker2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final long getCurrentThreadId() {
        return android.os.Process.myTid();
    }

    /**
     * Compares Java thread ids, not the kernel id that getCurrentThreadId returns.
     */
    @Override
    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }
}
