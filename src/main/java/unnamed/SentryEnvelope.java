/*
 * Holds an envelope header together with its items.
 */
package unnamed;

import java.util.ArrayList;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class SentryEnvelope {
    public final io.sentry.SentryEnvelopeHeader header;
    public final Iterable<io.sentry.SentryEnvelopeItem> items;

    /**
     * Only the header is checked for null. The items list is stored as given, not copied.
     */
    public SentryEnvelope(io.sentry.SentryEnvelopeHeader header, ArrayList items) {
        io.sentry.util.Objects.requireNonNull(header, "SentryEnvelopeHeader is required.");
        this.header = header;
        this.items = items;
    }

    /**
     * Builds the header from the id and SDK version with a null third argument, and wraps the
     * single item in a one-element list.
     */
    public SentryEnvelope(io.sentry.protocol.SentryId target, io.sentry.protocol.SdkVersion traceInfo, io.sentry.SentryEnvelopeItem item) {
        this.header = new io.sentry.SentryEnvelopeHeader(target, traceInfo, null);
        ArrayList<io.sentry.SentryEnvelopeItem> items2 = new ArrayList<>(1);
        this.items = items2;
        items2.add(item);
    }
}
