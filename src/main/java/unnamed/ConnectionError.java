package unnamed;

/**
 * Why a connection failed.
 */
public class ConnectionError {
}
