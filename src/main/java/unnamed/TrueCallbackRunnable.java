/*
 * Runnable that sets the OnceValue passed to its constructor to true each time it runs.
 */
package unnamed;

public final class TrueCallbackRunnable implements Runnable {
    public TrueCallbackRunnable(OnceValue listCallback) {
        callback = listCallback;
    }
    public final OnceValue callback;
    @Override
    public final void run() {
        callback.setValue(true);
    }
}
