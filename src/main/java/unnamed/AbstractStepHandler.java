package unnamed;

/**
 * Keeps a host type and a listener; reset is final and does nothing.
 */
public abstract class AbstractStepHandler implements ValueFormatter {
    public final JavaType host;

    public final StepListener listener;

    public AbstractStepHandler(JavaType host, StepListener listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public final void reset() {
        // no data structures to be reset
    }
}
