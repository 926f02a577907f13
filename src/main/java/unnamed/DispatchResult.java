package unnamed;

/**
 * The kind of result a {@link Dispatcher} is typed by.
 */
public interface DispatchResult {
}
