package unnamed;

import com.telmetia.tigershark.activity.SplashActivity;

/**
 * Ends the splash display: broadcasts the next startup step (EULA or login).
 */
public final class SplashTimeoutRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashTimeoutRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.broadcastStartupAction(activity);
    }
}
