package unnamed;

public final class SentryEventCallback implements io.sentry.k.a {
    public final io.sentry.e sentryHub;

    public SentryEventCallback(final io.sentry.e sentryHub) {
        this.sentryHub = sentryHub;
    }

    @Override
    public final void a(final EventPayload sentryEvent) {
        // The received event is not passed on; a new EventPayload is sent instead.
        EventPayload payload = new EventPayload();
        this.sentryHub.d(payload);
    }
}
