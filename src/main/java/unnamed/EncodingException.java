package unnamed;

import java.io.IOException;

/**
 * Thrown when a value cannot be encoded.
 */
public final class EncodingException extends IOException {
    public EncodingException(String message) {
        super(message);
    }
}
