/*
 * Runnable that, while holding a lifecycle token from integration.g, calls integration.d with a
 * no-op hint, the Sentry options and a file path, and only when integration.f is false.
 */
package unnamed;

import io.sentry.android.core.EnvelopeFileObserverIntegration;

public final class EnvelopeObserverTask implements Runnable {

    public final io.sentry.SentryOptions envelope;
    public final EnvelopeFileObserverIntegration integration;
  public final Hint hint;
    public final String filePath;

    public EnvelopeObserverTask(final EnvelopeFileObserverIntegration integration, final io.sentry.SentryOptions envelope, final String filePath) {
        this.integration = integration;
      // The hint is always NoOpHint.INSTANCE; callers cannot supply one.
      this.hint = NoOpHint.INSTANCE;
        this.envelope = envelope;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        final Hint hint = this.hint;
        final io.sentry.SentryOptions envelope = this.envelope;
        final String filePath = this.filePath;
        final EnvelopeFileObserverIntegration integration = this.integration;
        // try-with-resources closes the token even if d throws, so both the f check and the call
        // happen while the token is held.
        try (io.sentry.ISentryLifecycleToken token = integration.g.a()) {
          if (!integration.f) {
            integration.d(hint, envelope, filePath);
          }
        }
    }
  }
