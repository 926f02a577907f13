/*
 * A Runnable that carries out one of two deferred UI actions chosen by kind, casting target and
 * argument to match. Kind 0 shows a non-cancelable alert dialog with the given message on a
 * MainActivity, unless a fragment tagged FRAGMENT_TAG already exists. Any other kind stores the
 * current thread's Choreographer on a ChoreographerHolder and logs a failure through the given
 * ILogger.
 */
package unnamed;

import io.sentry.ILogger;

import android.view.Choreographer;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.telmetia.tigershark.activity.MainActivity;

import io.sentry.SentryLevel;

public final class DeferredUiAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredUiAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) target;
                String message = (String) argument;
                FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Skipping when the tag is present keeps a second run from stacking another dialog
                // on the first.
                if (mainActivity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG") == null) {
                    try {
                        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                        alertDialogFragment.setupDialog(message, 1001, null);
                        alertDialogFragment.clickListener = null;
                        alertDialogFragment.setCancelable(false);
                        alertDialogFragment.show(transaction, "FRAGMENT_TAG");
                    } catch (IllegalStateException illegalStateException) {
                        Logger2.warn("Exception Occurred");
                    }
                }
                return;
            }
            default: {
                ChoreographerHolder choreographerHolder = (ChoreographerHolder) target;
                ILogger serializationContext = (ILogger) argument;
                try {
                    // Choreographer.getInstance is per thread and throws on a thread without a
                    // Looper, so this must run on a looper thread; on failure the holder's field
                    // is left as it was.
                    choreographerHolder.choreographer = Choreographer.getInstance();
                } catch (Throwable throwable) {
                    serializationContext.log(SentryLevel.ERROR, "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.", throwable);
                }
                return;
            }
        }
    }
}
