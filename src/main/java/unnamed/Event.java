package unnamed;

/**
 * Anything the app's logging module passes through its event stream (LogProperties.propertiesFlow).
 */
public interface Event {
}
