package unnamed;

import android.app.Activity;
import android.app.Application;

/**
 * Tracks whether the app has a visible activity, and the periodic check that runs while it is in
 * the foreground (see DeferredTask, which ends both when the last activity is gone).
 */
public final class ApplicationLifecycleHandler {
    public static Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public Activity activity;
    public boolean inForeground;
    public CheckTask checkTask;

    /**
     * A repeating check that can be stopped.
     */
    public interface CheckTask {
        boolean isRunning();

        void close();
    }
}
