package unnamed;

import androidx.core.util.Consumer;

/**
 * A Consumer that hands each value to a one-argument function.
 */
public final class ConsumerAdapter<T> implements Consumer<T> {
    public final ResultFunction<T, ?> function;

    public ConsumerAdapter(ResultFunction<T, ?> function) {
        this.function = function;
    }

    @Override
    public void accept(T value) {
        function.invoke(value);
    }
}
