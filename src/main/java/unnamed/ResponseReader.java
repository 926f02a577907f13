package unnamed;

/**
 * Reads the result a caller wants out of an HTTP response.
 */
public interface ResponseReader {
    Object read(HttpNetworkResponse response);
}
