package unnamed;

/**
 * Writes trace context to "trace.json" when run.
 */
public final class TraceWriteTask implements Runnable {
    public final BreadcrumbWriter writer;
    public final io.sentry.z transaction;
    public final io.sentry.e hub;

    public TraceWriteTask(BreadcrumbWriter writer, io.sentry.z transaction, io.sentry.e hub) {
        this.writer = writer;
        this.transaction = transaction;
        this.hub = hub;
    }

    @Override
    public final void run() {
        BreadcrumbWriter breadcrumbWriter = this.writer;
        io.sentry.z context = this.transaction;
        // With no transaction, a context is built from the hub's current trace and span ids so the
        // file is still written.
        if (context == null) {
            TracePropagation propagation = this.hub.o();
            io.sentry.z defaultContext = new io.sentry.z(propagation.traceId, propagation.spanId, "default", null);
            defaultContext.l = "auto";
            breadcrumbWriter.store(defaultContext, "trace.json");
        } else {
            breadcrumbWriter.store(context, "trace.json");
        }
    }
}
