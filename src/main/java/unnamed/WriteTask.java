package unnamed;

import androidx.annotation.NonNull;

/**
 * Runnable that hands a {@link CouplingResult} to its owner.
 */
public final class WriteTask implements Runnable {
    public final BaseFragment4 owner;
    public final CouplingResult task;

    public WriteTask(@NonNull BaseFragment4 owner, @NonNull CouplingResult task) {
        this.owner = owner;
        this.task = task;
    }

    /**
     * Hands the result to the owner on whatever thread runs this task.
     */
    @Override
    public void run() {
        owner.processResult(task);
    }
}
