package unnamed;

/**
 * Offers a static helper that appends HexUtil's string for a byte array to a builder, and a lazy
 * evaluator returning a newly generated Sentry id.
 */
public final class ByteStringEncoder
        implements io.sentry.util.LazyEvaluator.Evaluator<Object> {
    public ByteStringEncoder() {

    }

    public static String appendEncoded(byte[] bytes, StringBuilder builder) {
        builder.append(HexUtil.toHexString(bytes));
        // Returns the builder's whole content, so any text already in it comes before the appended
        // part.
        return builder.toString();
    }

    @Override
    public Object evaluate() {
        return io.sentry.SentryUUID.generateSentryId();
    }
}
