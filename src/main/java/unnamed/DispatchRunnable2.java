/*
 * Posts one of two jobs, chosen by kind. Kind 0 casts the untyped fields to a completion callback,
 * service and error, then notifies the callback. Any other kind runs a task and logs its failure
 * at ERROR through the Sentry options' logger. The caller must pair each kind with matching field
 * types, otherwise the casts in run throw ClassCastException.
 */
package unnamed;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IDeviceService;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchRunnable2 implements Runnable {
    public final Object first;
    public final Object second;
    public final Serializable payload;
    /**
     * 0 means completion delivery; any other value means guarded task execution.
     */
    public final int kind;

    public DispatchRunnable2(final Object first, final Object second, final Serializable payload, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final IDeviceService.ServiceCompletionCallback notifierCallback = (IDeviceService.ServiceCompletionCallback) this.first;
                final IDeviceService sender = (IDeviceService) this.second;
                // The error may be null, since casting null succeeds.
                final TSException error = (TSException) this.payload;
                // A null callback is silently skipped.
                if (notifierCallback != null) {
                    notifierCallback.onComplete(sender, error);
                    return;
                }
                return;
            default:
                final Runnable runnable = (Runnable) this.first;
                final io.sentry.SentryOptions options = (io.sentry.SentryOptions) this.second;
                final String s = (String) this.payload;
                // For task mode, the task, options and name must all be non-null, or run throws
                // here before the task starts.
                Intrinsics.checkNotNullParameter((Object) runnable, "$task");
                Intrinsics.checkNotNullParameter((Object) options, "$options");
                Intrinsics.checkNotNullParameter((Object) s, "$taskName");
                // Catching Throwable keeps any failure from escaping run. For example, a task
                // named "sync" that throws is logged as "Failed to execute task sync" together
                // with its throwable.
                try {
                    runnable.run();
                }
                catch (Throwable t) {
                    options.getLogger().log(io.sentry.SentryLevel.ERROR, "Failed to execute task ".concat(s), t);
                }
        }
    }
}
