package unnamed;

/**
 * A handle on a task with a result of type T.
 */
public interface TaskHandle<T> {
}
