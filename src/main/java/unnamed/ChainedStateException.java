/*
 * Unchecked exception that carries a message and a causing exception.
 */
package unnamed;

public final class ChainedStateException extends IllegalStateException {
    public static final int code = 0;

    public ChainedStateException(String s, Exception e) {
        super(s, e);
    }
}
