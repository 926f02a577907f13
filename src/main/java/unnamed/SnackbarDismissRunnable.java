/*
 * When run, calls one method on a field of the held snackbar-package object; it keeps no state of
 * its own.
 */
package unnamed;

public final class SnackbarDismissRunnable implements Runnable {
    public final com.google.android.material.snackbar.e host;

    public SnackbarDismissRunnable(com.google.android.material.snackbar.e host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.a.c();
    }
}
