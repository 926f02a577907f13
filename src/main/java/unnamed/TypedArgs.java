package unnamed;

/**
 * A message Event: a tag, a format with its argument array, and an EventType.
 */
public interface TypedArgs extends Event {
    String getTag();

    String getMessage();

    Object[] getArguments();

    Severity getType();
}
