/*
 * Stores a span context under "trace.json" through the writer. It uses the given transaction when
 * present.
 */
package unnamed;

public final class TraceWriteTask implements Runnable {
    public final BreadcrumbWriter writer;
    public final io.sentry.SpanContext transaction;
    public final io.sentry.IScope hub;

    public TraceWriteTask(BreadcrumbWriter writer, io.sentry.SpanContext transaction, io.sentry.IScope hub) {
        this.writer = writer;
        this.transaction = transaction;
        this.hub = hub;
    }

    @Override
    public final void run() {
        BreadcrumbWriter breadcrumbWriter = this.writer;
        io.sentry.SpanContext context = this.transaction;
        if (context == null) {
            // Without a transaction, a "default" context is built from the scope's propagation
            // trace and span ids, with the last two arguments null and origin set to "auto".
            io.sentry.PropagationContext propagation = this.hub.getPropagationContext();
            io.sentry.SpanContext defaultContext = new io.sentry.SpanContext(propagation.getTraceId(), propagation.getSpanId(), "default", null, null);
            defaultContext.setOrigin("auto");
            breadcrumbWriter.store(defaultContext, "trace.json");
        } else {
            breadcrumbWriter.store(context, "trace.json");
        }
    }
}
