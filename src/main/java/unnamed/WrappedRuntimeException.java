/*
 * Unchecked wrapper keeping a JsonMappingException as its cause; the no-argument form has no cause
 * or message.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;

public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(JsonMappingException mappingException) {
        super(mappingException);
    }

    public WrappedRuntimeException() {
    }
}
