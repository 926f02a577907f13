/*
 * A Sentry span context that also carries a transaction name, a name source and sampling values.
 * The first constructor starts a fresh trace with new ids and a required name. The second, used by
 * fromSentryTrace, continues an incoming trace under a fixed placeholder name and the default
 * CUSTOM source.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

public final class LabeledTransaction
extends io.sentry.SpanContext {
    public static final NameSource DEFAULT_NAME_SOURCE = NameSource.CUSTOM;
    public final String name;
    public PairedValues samplingContext;
    public final NameSource nameSource;

    @ApiStatus.Internal
    public LabeledTransaction(String name, NameSource nameSource, String operation, PairedValues pairedValues) {
        // New trace and span ids with no parent span, so this transaction starts its own trace.
        super(new io.sentry.protocol.SentryId(), new io.sentry.SpanId(), operation, null);
        // A null name is rejected before any field is set.
        ObjectUtils.requireNotNull(name, "name is required");
        this.name = name;
        this.nameSource = nameSource;
        this.g = pairedValues;
    }

    @ApiStatus.Internal
    public LabeledTransaction(io.sentry.protocol.SentryId commandTarget, io.sentry.SpanId spanId, io.sentry.SpanId parentSpanId, PairedValues pairedValues, TraceBaggage baggage) {
        super(commandTarget, spanId, "default", parentSpanId);
        this.name = "<unlabeled transaction>";
        this.samplingContext = pairedValues;
        this.nameSource = DEFAULT_NAME_SOURCE;
        this.p = baggage;
    }

    @ApiStatus.Internal
    public static LabeledTransaction fromSentryTrace(TraceHeader traceHeader) {
        Boolean sampled = traceHeader.sampled;
        PairedValues pairedValues = sampled == null ? null : new PairedValues(sampled, null);
        TraceBaggage baggage = traceHeader.baggage;
        if (baggage != null) {
            baggage.mutable = false;
            String sampleRateText = baggage.get("sentry-sample_rate");
            Double sampleRate;
            // The sample rate is kept only if it parses and passes isValidFraction; text such as
            // abc, or a missing entry, leaves it null.
            if (sampleRateText != null) {
                try {
                    double parsed = Double.parseDouble(sampleRateText);
                    if (EmptyViewListener.isValidFraction(parsed, false)) {
                        sampleRate = parsed;
                    } else {
                        sampleRate = null;
                    }
                } catch (NumberFormatException numberFormatException) {
                    sampleRate = null;
                }
            } else {
                sampleRate = null;
            }
            // With no sampled flag, pairedValues stays null even when a valid rate was found;
            // sampled true with rate text 0.5 gives PairedValues(true, 0.5).
            if (sampled != null) {
                pairedValues = sampleRate != null ? new PairedValues(sampled, sampleRate)
                        : new PairedValues(sampled, null);
            }
        }
        // target, first and second fill the trace id, span id and parent span id parameters,
        // matching their types in the constructor.
        return new LabeledTransaction(traceHeader.target, traceHeader.first, traceHeader.second, pairedValues, baggage);
    }
}
