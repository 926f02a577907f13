/*
 * Callable whose call always returns null and does nothing else.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class NullCallable implements Callable {
    @Override
    public final Object call() {
        return null;
    }
}
