/*
 * Sentry span options extended with confirmation and cancellation flags, optional start and finish
 * times, and a pending finish callback, all unset at creation.
 */
package unnamed;

public final class PairingState2 extends io.sentry.SpanOptions {
    public boolean isConfirmed;
    public boolean isCancelled;
    public Long startedAtMillis;
    public Long finishedAtMillis;
    public io.sentry.TransactionFinishedCallback pendingResult;

    public PairingState2() {
        isConfirmed = false;
        isCancelled = false;
        startedAtMillis = null;
        finishedAtMillis = null;
        pendingResult = null;
    }
}
