/*
 * A transport whose methods all do nothing, with a shared instance for places that need a
 * transport when nothing should be sent; getExpiryTracker returns null.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

/**
 * A Transport implementation that does not send anything.
 */
@ApiStatus.Internal
public final class NoOpSession implements Transport {

    public static final NoOpSession instance = new NoOpSession();

    @Override
    public final void close() {
    }

    @Override
    public final void flush(long timeoutMillis) {
    }

    @Override
    public final void captureEnvelope(SentryEnvelope envelope, SentryScopeData scopeData) {
    }

    @Override
    public final void setEnabled(boolean flag) {
    }

    @Override
    public final ExpiryTracker getExpiryTracker() {
        return null;
    }
}
