package unnamed;

/**
 * A source of values that delivers them to the Subscriber passed to execute.
 */
public interface Renderer<T> {
    void execute(Subscriber<? super T> subscriber);
}
