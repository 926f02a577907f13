package unnamed;

public final class SentryEventCallback implements io.sentry.Scope.IWithPropagationContext {
    public final io.sentry.IScope sentryHub;

    public SentryEventCallback(final io.sentry.IScope sentryHub) {
        this.sentryHub = sentryHub;
    }

    @Override
    public final void accept(final io.sentry.PropagationContext sentryEvent) {
        // The received context is not passed on; a new PropagationContext is set instead.
        io.sentry.PropagationContext payload = new io.sentry.PropagationContext();
        this.sentryHub.setPropagationContext(payload);
    }
}
