/*
 * Jackson processing exception that keeps the JsonGenerator it came from and returns it from
 * getProcessor, with no source location.
 */
package unnamed;

public final class JsonValueException extends com.fasterxml.jackson.core.JsonProcessingException {
    private static final long serialVersionUID = 123L;
    /**
     * Transient, so a Java-serialized copy of the exception comes back with payload null.
     */
    public final transient com.fasterxml.jackson.core.JsonGenerator payload;

    public JsonValueException(com.fasterxml.jackson.core.JsonGenerator paramGenerator, String message) {
        super(message, (com.fasterxml.jackson.core.JsonLocation) null);
        this.payload = paramGenerator;
    }

    @Override
    public final Object getProcessor() {
        return this.payload;
    }
}
