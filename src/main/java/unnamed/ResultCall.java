package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A call whose result goes to a task; it hears of state changes and clears what is pending on a
 * connection.
 */
public abstract class ResultCall extends RequestFilter {
    public final TaskCompletionSource callback;

    protected ResultCall(TaskCompletionSource callback) {
        super(0);
        this.callback = callback;
    }

    public abstract void onStateChanged(CallTracker state, boolean ready);

    public abstract void clearPending(ApiConnection request);
}
