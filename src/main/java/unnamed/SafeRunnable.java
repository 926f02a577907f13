package unnamed;

/**
 * Runs a task and, if it throws and has a name, logs a warning instead of propagating the failure.
 */
public final class SafeRunnable implements Runnable {
    public final TaskQueue owner;
    public final Runnable task;
    public final String taskName;

    public SafeRunnable(TaskQueue owner, Runnable task, String taskName) {
        this.owner = owner;
        this.task = task;
        this.taskName = taskName;
    }

    @Override
    public final void run() {
        final Runnable task = this.task;
        final TaskQueue owner = this.owner;
        try {
            task.run();
        }
        catch (Throwable t) {
            final String taskName = this.taskName;
            if (taskName != null) {
                owner.options.getLogger().log(io.sentry.SentryLevel.WARNING, "Failed to execute " + taskName);
            }
        }
    }
}
