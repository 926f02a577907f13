/*
 * Implements the hub API with bodies that do no work and return fixed values. One shared INSTANCE
 * is exposed, and the methods that hand back another hub or a transaction also return shared
 * instances rather than new objects.
 */
package unnamed;

/**
 * A hub that records and sends nothing: isEnabled is false and every capture returns
 * io.sentry.protocol.SentryId.EMPTY_ID.
 */
final public class NoOpHub implements HubApi {

    public static final NoOpHub INSTANCE = new NoOpHub();

    /**
     * One options object is created per hub and is returned on every getScope call.
     */
    final public io.sentry.SentryOptions scope = io.sentry.SentryOptions.empty();

    @Override
    public void flush(long timeoutMillis) {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void addBreadcrumb(io.sentry.Breadcrumb breadcrumb) {
    }

    @Override
    public void addBreadcrumb(io.sentry.Breadcrumb breadcrumb, SentryScopeData hint) {
    }

    /**
     * Callers get null here and from getRateLimiter, so they must check the result before use.
     */
    @Override
    public TransactionSpan getSpan() {
        return null;
    }

    @Override
    public void setSessionActive(boolean active) {
    }

    /**
     * The session and health checks report true even though startSession and endSession do
     * nothing.
     */
    @Override
    public boolean hasSession() {
        return true;
    }

    @Override
    public boolean isHealthy() {
        return true;
    }


    @Override
    public io.sentry.SentryOptions getScope() {
        return scope;
    }

    @Override
    public io.sentry.protocol.SentryId captureEnvelope(EventEnvelope envelope, SentryScopeData hint) {
        return io.sentry.protocol.SentryId.EMPTY_ID;
    }

    @Override
    public io.sentry.protocol.SentryId captureEvent(io.sentry.SentryReplayEvent event, SentryScopeData hint) {
        return io.sentry.protocol.SentryId.EMPTY_ID;
    }

    @Override
    public io.sentry.protocol.SentryId captureTransactionEvent(io.sentry.SentryEvent transactionEvent,
                                                 io.sentry.TraceContext traceState,
                                                 SentryScopeData hint,
                                                 io.sentry.Session session) {
        return io.sentry.protocol.SentryId.EMPTY_ID;
    }

    @Override
    public TransactionSpan startTransaction(LabeledTransaction transactionContexts,
                                            PairingState samplingContext) {
        return NoOpTransaction.INSTANCE;
    }

    @Override
    public io.sentry.protocol.SentryId captureTransaction(io.sentry.protocol.SentryTransaction transaction, SentryScopeData hint) {
        return io.sentry.protocol.SentryId.EMPTY_ID;
    }

    @Override
    public void startSession() {
    }

    @Override
    public void endSession() {
    }

    @Override
    public RateLimiter getRateLimiter() {
        return null;
    }

    /**
     * The scope key is ignored and the same shared hub comes back.
     */
    @Override
    public HubApi withScope(final String scopeKey) {
        return INSTANCE;
    }

    /**
     * Cloning yields the no-op base hub's shared instance, not a copy of this hub.
     */
    @Override
    @Deprecated
    public BaseHub clone() {
        return NoOpBaseHub.INSTANCE;
    }

    @Override
    public void setEventSink(EventSink eventSink) {
    }
}
