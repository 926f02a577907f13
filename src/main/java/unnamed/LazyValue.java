/*
 * Creates a value once, on the first get, by double-checked locking on a volatile field; the
 * Context from that first call is used and later contexts are ignored. A null result leaves the
 * field empty, so the factory runs again next time.
 */
package unnamed;

import android.content.Context;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class LazyValue<T> {
    public volatile T value = null;
    public final Factory<T> factory;

    public LazyValue(Factory<T> factory) {
        this.factory = factory;
    }

    public final T get(Context context) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = factory.create(context);
                }
            }
        }
        return value;
    }

    public interface Factory<T> {
        T create(Context context);
    }
}
