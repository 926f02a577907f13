package unnamed;

/**
 * Sends envelopes to the server, honouring the server's rate limits.
 */
public interface Transport {
    void captureEnvelope(SentryEnvelope envelope, SentryScopeData scopeData);

    void flush(long timeoutMillis);

    void setEnabled(boolean enabled);

    ExpiryTracker getExpiryTracker();

    void close();
}
