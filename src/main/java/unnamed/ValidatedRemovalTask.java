/*
 * Deferred removal that runs only if the registry is unchanged. It removes the entry when the
 * registry's generation still equals the captured count and the entry stored under its key is the
 * very same object.
 */
package unnamed;

public final class ValidatedRemovalTask implements Runnable {
    public final TaskRegistry object;
    public final int expectedCount;
    public final TaskRegistry.TaskEntry expectedValue;

    public ValidatedRemovalTask(TaskRegistry object, TaskRegistry.TaskEntry expectedValue, int expectedCount) {
        this.object = object;
        this.expectedValue = expectedValue;
        this.expectedCount = expectedCount;
    }

    @Override
    public void run() {
        TaskRegistry controller = this.object;
        boolean canProceed = this.expectedCount == controller.generation;
        if (canProceed) {
            // Compares by identity, so a different entry later stored under the same key is left
            // in place.
            canProceed = this.expectedValue == controller.entries.get(this.expectedValue.key);
        }
        if (canProceed) {
            controller.removeEntry(this.expectedValue);
        }
    }
}
