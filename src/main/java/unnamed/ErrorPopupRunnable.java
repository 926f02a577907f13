package unnamed;

import com.telmetia.tigershark.activity.MainActivity;

/**
 * Shows an error message with an OK button over the activity, unless it is finishing or a message
 * dialog is already up.
 */
public final class ErrorPopupRunnable implements Runnable {
    public final MainActivity activity;
    public final String message;

    public ErrorPopupRunnable(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()
                || activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG") != null) {
            return;
        }
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setupDialog(message, 1001, null);
        dialog.show(activity.getSupportFragmentManager(), "FRAGMENT_TAG");
    }
}
