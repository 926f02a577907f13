/*
 * Runs a wrapped task and catches any Throwable it throws, logging it at ERROR with the task name
 * through the options' logger, so the failure does not propagate to the thread running this.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SafeTaskRunner implements Runnable {
    public final Runnable task;
    public final io.sentry.SentryOptions options;
    public final String taskName;

    public SafeTaskRunner(Runnable runnable, io.sentry.SentryOptions sentryOptions, String str) {
        this.task = runnable;
        this.options = sentryOptions;
        this.taskName = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Runnable task = this.task;
        // These null checks run before the try block, so a null task, options or name throws
        // instead of being logged.
        Intrinsics.checkNotNullParameter(task, "$task");
        io.sentry.SentryOptions options = this.options;
        Intrinsics.checkNotNullParameter(options, "$options");
        String taskName = this.taskName;
        Intrinsics.checkNotNullParameter(taskName, "$taskName");
        try {
            task.run();
        } catch (Throwable th) {
            options.getLogger().log(io.sentry.SentryLevel.ERROR, "Failed to execute task ".concat(taskName), th);
        }
    }
}
