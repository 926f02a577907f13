/*
 * Implementation of ed0 and z11 that does nothing: a, b, c and f ignore their arguments, d returns
 * the given event unchanged, and e returns a new, empty ConcurrentSkipListMap on each call.
 */
package unnamed;

import java.util.concurrent.ConcurrentSkipListMap;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class sz0 implements ed0, z11 {

    @Override
    public void a(xw context, wi1 sentryEvent) {}

    @Override
    public void b(xw context, xq expiryCategory, long value) {}

    @Override
    public void c(xw context, xq expiryCategory) {

    }

    @Override
    public wi1 d(wi1 sentryEvent) {
        return sentryEvent;
    }

    @Override
    public Object e() {
        return new ConcurrentSkipListMap<>();
    }

    @Override
    public void f(xw context, pj1 envelope) {}
}
