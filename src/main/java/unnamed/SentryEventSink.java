package unnamed;

import java.util.Queue;

/**
 * Each method hands over one value: user, breadcrumb, event with scope, transport, release or
 * queue.
 */
public interface SentryEventSink {
    void applyUser(CommandTarget vetoException);

    void setBreadcrumb(io.sentry.a breadcrumb);

    void applyEvent(io.sentry.z event, io.sentry.e scope);

    void setTransport(EventScope transport);

    void setRelease(String crashIgnored);

    void setQueue(Queue queue);
}
