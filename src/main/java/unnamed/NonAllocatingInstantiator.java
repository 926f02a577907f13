/*
 * Gson instance allocator that refuses every request by throwing UnsupportedOperationException,
 * whose message names the requested type.
 */
package unnamed;

import com.google.gson.internal.UnsafeAllocator;

public final class NonAllocatingInstantiator extends UnsafeAllocator {
    @Override
    public final <T> T newInstance(Class<T> type) {
        throw new UnsupportedOperationException(SentryVersionProvider.concat("Cannot allocate ", type));
    }
}
