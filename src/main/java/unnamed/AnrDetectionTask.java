/*
 * Runnable that takes a lifecycle token from the integration's f and, unless the integration's e
 * flag is already true, calls its a method with the global scope provider and the stored options.
 */
package unnamed;

import io.sentry.android.core.AnrIntegration;
import io.sentry.android.core.SentryAndroidOptions;

public final class AnrDetectionTask implements Runnable {

  public final AnrIntegration integration;
  public final ScopeProvider scopes;
  public final SentryAndroidOptions options;

  public AnrDetectionTask(
          final AnrIntegration integration, final SentryAndroidOptions options) {
    // Scopes always come from the global provider, because the constructor takes no scope
    // argument.
    this.scopes = GlobalScopeProvider.INSTANCE;
    this.integration = integration;
    this.options = options;
  }

  @Override
  public void run() {
    final ScopeProvider scopes = this.scopes;
    final SentryAndroidOptions options = this.options;
    final AnrIntegration integration = this.integration;
    try (final io.sentry.ISentryLifecycleToken ignored = integration.f.acquire()) {
      // runs only while the flag is unset, with the lock held
      if (integration.e != true) {
        integration.a(scopes, options);
      }
    }
  }
}
