package unnamed;

import androidx.lifecycle.Observer;

/**
 * The type Function consumer.
 */
public final class FunctionConsumer implements Observer {
    public final ResultFunction function;

    /**
     * Instantiates a new Function consumer.
     *
     * @param pieFunction the function to call
     */
    public FunctionConsumer(RfKeyStateHandler pieFunction) {
        this.function = pieFunction;
    }

    @Override
    public void onChanged(Object o) {
        // Each accepted value is passed straight to the wrapped function.
        function.invoke(o);
    }
}
