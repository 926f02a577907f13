package unnamed;

import androidx.core.util.Consumer;

/**
 * Shared callbacks that do nothing, for the events an observer was given no handler for.
 */
public final class DefaultCallbacks {
    public static final NoOpAction NO_OP_ACTION = new NoOpAction();
    public static final NoOpConsumer NO_OP_CONSUMER = new NoOpConsumer();

    public static final class NoOpAction implements CompletionAction {
    }

    public static final class NoOpConsumer implements Consumer<Object> {
        @Override
        public void accept(Object value) {
        }
    }
}
