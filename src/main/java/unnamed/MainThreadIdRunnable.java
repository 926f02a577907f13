package unnamed;

/**
 * Posted to the main looper: records the main thread's id in ThreadChecker2.mainThreadId.
 */
public final class MainThreadIdRunnable implements Runnable {
    @Override
    public void run() {
        ThreadChecker2.mainThreadId = android.os.Process.myTid();
    }
}
