package unnamed;

/**
 * An analytics event: its kind, name, label and name-value properties.
 */
public interface TrackedEvent extends Event {
    Pair<String, Object>[] getProperties();

    String getLabel();

    String getName();

    Severity getType();
}
