/*
 * Links a child to its parent job. Cancellation arrives through invoke or onCancellation and is
 * passed to the parent as the job state. shouldCancel decides whether a given exception should
 * cancel.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ParentJob;

public final class ChildCancellationHandle extends BaseFormatter implements ChildHandle {
    public final ParentJob job;

    public ChildCancellationHandle(JobBase job) {
        this.job = job;
    }

    @Override
    public final boolean shouldCancel(Throwable originalException) {
        JobBase jobState = getJobState();
        // Any CancellationException cancels. Any other exception cancels only if the state is
        // cancelled with that same exception and is cancellable.
        if (!(originalException instanceof CancellationException)) {
            if (!jobState.isCancelledWith(originalException) || !jobState.isCancellable()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast to Throwable, so a value of any other type throws
        // ClassCastException.
        onCancellation((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public void onCancellation(Throwable originalException) {
        JobBase jobState = getJobState();
        this.job.childCancelled(jobState);
    }
}
