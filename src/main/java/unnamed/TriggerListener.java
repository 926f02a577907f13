/*
 * Clears the scope's transaction only when the transaction passed in is the same instance the
 * monitor holds, compared by reference.
 */
package unnamed;

public final class TriggerListener implements io.sentry.Scope.IWithTransaction {
    public final TransactionMonitor this$0;
    public final io.sentry.IScope $scope;

    public TriggerListener(TransactionMonitor monitor, io.sentry.IScope scope) {
        this.this$0 = monitor;
        this.$scope = scope;
    }

    @Override
    public final void accept(io.sentry.ITransaction it) {
        if (it == this.this$0.transaction) {
            this.$scope.clearTransaction();
        }
    }
}
