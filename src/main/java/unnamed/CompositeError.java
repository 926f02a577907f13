package unnamed;

import java.util.List;

/**
 * Several errors reported as one: the first is the cause and every one is attached as suppressed.
 */
public final class CompositeError extends RuntimeException {
    public CompositeError(List<Throwable> errors) {
        super(errors.size() + " exceptions occurred.", errors.isEmpty() ? null : errors.get(0));
        for (Throwable error : errors) {
            addSuppressed(error);
        }
    }
}
