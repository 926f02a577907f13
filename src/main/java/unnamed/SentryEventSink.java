/*
 * Receives Sentry data: a user id, breadcrumb, span context with scope, contexts, release string
 * and queue.
 */
package unnamed;

import java.util.Queue;

public interface SentryEventSink {
    void applyUser(io.sentry.protocol.SentryId vetoException);

    void setBreadcrumb(io.sentry.Breadcrumb breadcrumb);

    void applyEvent(io.sentry.SpanContext event, io.sentry.IScope scope);

    void setTransport(io.sentry.protocol.Contexts transport);

    void setRelease(String crashIgnored);

    void setQueue(Queue queue);
}
