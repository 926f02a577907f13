package unnamed;

public final class TriggerListener implements io.sentry.k.c {
    public final TransactionMonitor this$0;
    public final io.sentry.e $scope;

    public TriggerListener(TransactionMonitor monitor, io.sentry.e scope) {
        this.this$0 = monitor;
        this.$scope = scope;
    }

    @Override
    public final void a(Transaction it) {
        // Acts only when it is the monitor's current transaction, compared by identity.
        if (it == this.this$0.transaction) {
            this.$scope.c();
        }
    }
}
