package unnamed;

/**
 * Adds only an override of j(), which always returns false and is final here.
 */
public class NonCancellableTask extends kotlinx.coroutines.internal.a {
    @Override
    public final boolean j() {
        return false;
    }
}
