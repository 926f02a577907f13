package unnamed;

import io.sentry.SentryOptions;
import io.sentry.ndk.INativeScope;

/**
 * Passes the breadcrumbs of the crash reporter's scope on to its native scope (see DispatchTask).
 */
public final class BreadcrumbForwarder {
    public final SentryOptions options;
    public final INativeScope sink;

    public BreadcrumbForwarder(SentryOptions options, INativeScope sink) {
        this.options = options;
        this.sink = sink;
    }
}
