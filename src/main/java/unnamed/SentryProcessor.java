package unnamed;

/**
 * Each default returns its input unchanged, so implementers override only the stage they need.
 */
public interface SentryProcessor {

    default io.sentry.r processTransaction(final io.sentry.r transaction, @SuppressWarnings("unused") SentryScopeData hint) {
        return transaction;
    }

    default TransactionEvent processSpan(TransactionEvent transactionEvent, @SuppressWarnings("unused") SentryScopeData hint) {
        return transactionEvent;
    }

    default io.sentry.w processEvent(io.sentry.w event, @SuppressWarnings("unused") SentryScopeData hint) {
        return event;
    }
}
