/*
 * Wraps a linked-list node, and toString shows it as Removed[node].
 */
package unnamed;

public final class RemovedWrapper {

    public final kotlinx.coroutines.internal.LockFreeLinkedListNode value;

    public RemovedWrapper(kotlinx.coroutines.internal.LockFreeLinkedListNode value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Removed[" + this.value + "]";
    }
}
