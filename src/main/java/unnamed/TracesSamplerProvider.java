package unnamed;

/**
 * Makes the Transport that sends envelopes for the given options and request details.
 */
public interface TracesSamplerProvider {
    Transport create(io.sentry.SentryOptions options, io.sentry.RequestDetails requestDetails);
}
