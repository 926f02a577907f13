/*
 * Null-object TraceTransaction implemented as a singleton. Every mutator and lifecycle method does
 * nothing. Getters return null, an empty name, or contexts and ids built from Sentry's empty ids.
 * Child-span starters hand back the shared EmptySpan. Callers can therefore trace unconditionally
 * without null checks. Note that isEnabled reports true.
 */
package unnamed;

public final class NoOpTransaction implements TraceTransaction {
    /**
     * The single shared instance; the class keeps no state, so sharing it is harmless.
     */
    public static final NoOpTransaction INSTANCE;

    static {
        INSTANCE = new NoOpTransaction();
    }

    @Override
    public void bindTrace(io.sentry.SentryTraceHeader traceHeader) {
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void reportMetric(String metricType, Long metricValue, MetricOutcome outcome) {
    }

    @Override
    public Property2 getParentSpan() {
        return null;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public io.sentry.SpanContext startTransaction() {
        // Builds a new context on every call, with empty trace and span ids and the operation
        // "op".
        return new io.sentry.SpanContext(io.sentry.protocol.SentryId.EMPTY_ID, io.sentry.SpanId.EMPTY_ID, "op", null, null);
    }

    @Override
    public io.sentry.TraceContext getTraceContext() {
        // Also built fresh on every call, with the empty trace id and an empty public key.
        return new io.sentry.TraceContext(io.sentry.protocol.SentryId.EMPTY_ID, "", null, null, null, null, null, null, null);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Property2 startChildSpan(String operation, String description, SpanMarker spanContext, ChildSpanOptions contexts, SpanCallback activeSpanCallback) {
        // Always returns the shared EmptySpan and ignores all arguments.
        return EmptySpan.INSTANCE;
    }

    @Override
    public void bindScope(io.sentry.SentryTraceHeader traceHeader, SpanMarker propagationIsolationScope) {
    }

    @Override
    public void setExtra(Object key, String value) {
    }

    @Override
    public io.sentry.protocol.SentryId getStatus() {
        // Uses the empty id even though this method is named getStatus.
        return io.sentry.protocol.SentryId.EMPTY_ID;
    }

    @Override
    public void continueTrace(io.sentry.SentryTraceHeader sentryHeader, boolean isBaggageEmpty, SentryScopeData traceData) {
    }

    @Override
    public void close() {
    }

    @Override
    public Property2 startChild(String operation, SpanMarker spanId, ChildSpanOptions spanOptions) {
        return EmptySpan.INSTANCE;
    }

    @Override
    public void setData(String key, Number value) {
    }

    @Override
    public boolean isChildOf(SpanMarker spanContext) {
        // No span is ever treated as a parent of this one.
        return false;
    }

    @Override
    public void flush() {
    }

    @Override
    public SpanMarker getSpanContext() {
        // A new marker is returned on each call, so two calls never yield the same instance.
        return new DefaultSpanMarker();
    }

    @Override
    public SpanMarker getSpanId() {
        return new DefaultSpanMarker();
    }

    @Override
    public void clear() {
    }

    @Override
    public io.sentry.SentryTraceHeader getTraceHeader() {
        return null;
    }

    @Override
    public void setOperation(String operation) {
    }
}
