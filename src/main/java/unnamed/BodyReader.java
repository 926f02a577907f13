package unnamed;

/**
 * Turns the body of a network response into the value a request asked for.
 */
public interface BodyReader<T> {
    T read(HttpNetworkResponse response);
}
