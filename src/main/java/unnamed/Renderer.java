package unnamed;

/**
 * A source of values that delivers them to the Subscriber passed to subscribe.
 */
public interface Renderer<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
