package unnamed;

/**
 * Adds only an override of isRemoved(), which always returns false and is final here.
 */
public class NonCancellableTask extends kotlinx.coroutines.internal.LockFreeLinkedListNode {
    @Override
    public final boolean isRemoved() {
        return false;
    }
}
