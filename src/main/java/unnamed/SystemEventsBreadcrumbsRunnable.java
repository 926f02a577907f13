/*
 * Runnable that, while holding the token returned by the integration's i.lock(), calls the
 * integration's a with the shared event hub and the options. If h is already true, it returns
 * without calling a.
 */
package unnamed;

import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration;

public final class SystemEventsBreadcrumbsRunnable implements Runnable {
    public final SystemEventsBreadcrumbsIntegration integration;
    public final EventHub hub;
    public final io.sentry.SentryOptions options;

    public SystemEventsBreadcrumbsRunnable(
            SystemEventsBreadcrumbsIntegration integration,
            io.sentry.SentryOptions options) {
        this.integration = integration;
        // The hub is always the shared adapter instance, not a constructor argument.
        hub = EventHubAdapter.INSTANCE;
        this.options = options;
    }

    @Override
    public final void run() {
        // try-with-resources closes the token even if a throws or the early return is taken.
        try (final io.sentry.ISentryLifecycleToken ignored = integration.i.lock()) {
            if (integration.h) {
                return;
            }

            // The cast throws ClassCastException unless the options are SentryAndroidOptions.
            integration.a(hub, (SentryAndroidOptions) options);
        }
    }
}
