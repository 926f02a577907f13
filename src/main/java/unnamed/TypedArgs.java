package unnamed;

/**
 * An Event that carries an argument array and an EventType.
 */
public interface TypedArgs extends Event {
    Object[] getArguments();

    Severity getType();
}
