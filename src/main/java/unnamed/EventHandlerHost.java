package unnamed;

/**
 * Something that hands service events to a handler chosen by its callback.
 */
public interface EventHandlerHost {
    /**
     * Names the object the event is meant for.
     */
    interface TargetCallback {
        Object getEventTarget();
    }
}
