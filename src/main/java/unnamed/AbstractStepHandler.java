/*
 * Base for ValueFormatter implementations that hold a JavaType and TypeFactory fixed at
 * construction; reset is final and does nothing, since nothing mutable needs clearing.
 */
package unnamed;

import com.fasterxml.jackson.databind.type.TypeFactory;

public abstract class AbstractStepHandler implements ValueFormatter {
    public final JavaType host;

    public final TypeFactory listener;

    public AbstractStepHandler(JavaType host, TypeFactory listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public final void reset() {
        // no data structures to be reset
    }
}
