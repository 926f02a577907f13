package unnamed;

public final class ByteStringEncoder
        implements ValueProvider.Factory {
    public ByteStringEncoder() {

    }

    /**
     * Returns the builder's entire content, including anything already in it before the hex.
     */
    public static String appendEncoded(byte[] bytes, StringBuilder builder) {
        builder.append(HexUtil.toHexString(bytes));
        return builder.toString();
    }

    @Override
    public Object create() {
        return ValueSource.create();
    }
}
