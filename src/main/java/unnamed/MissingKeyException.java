package unnamed;

/**
 * Thrown when a map holds no usable value for a required key; the message is the key.
 */
public final class MissingKeyException extends RuntimeException {
    public MissingKeyException(String key) {
        super(key);
    }
}
