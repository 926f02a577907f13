package unnamed;

/**
 * Holds the shared default value.
 */
public final class DefaultValues {
    public static final class Holder {
        public static final Object VALUE = new Object();
    }
}
