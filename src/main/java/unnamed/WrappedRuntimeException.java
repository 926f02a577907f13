package unnamed;

/**
 * Unchecked wrapper that carries a MappingException as its cause.
 */
public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(MappingException mappingException) {
        super(mappingException);
    }

    public WrappedRuntimeException() {
    }
}
