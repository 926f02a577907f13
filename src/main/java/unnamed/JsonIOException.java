package unnamed;

/**
 * Thrown when JSON cannot be read or written, or a type cannot be constructed.
 */
public class JsonIOException extends RuntimeException {
    public JsonIOException(String message) {
        super(message);
    }

    public JsonIOException(Throwable cause) {
        super(cause);
    }
}
