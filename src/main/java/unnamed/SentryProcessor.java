/*
 * Defines hooks for transactions, spans and events; each default returns its input unchanged and
 * ignores the hint, so an implementer overrides only the stages it needs.
 */
package unnamed;

public interface SentryProcessor {

    default io.sentry.protocol.SentryTransaction processTransaction(final io.sentry.protocol.SentryTransaction transaction, @SuppressWarnings("unused") SentryScopeData hint) {
        return transaction;
    }

    default io.sentry.SentryEvent processSpan(io.sentry.SentryEvent transactionEvent, @SuppressWarnings("unused") SentryScopeData hint) {
        return transactionEvent;
    }

    default io.sentry.SentryReplayEvent processEvent(io.sentry.SentryReplayEvent event, @SuppressWarnings("unused") SentryScopeData hint) {
        return event;
    }
}
