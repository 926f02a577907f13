package unnamed;

/**
 * Makes connections.
 */
public class ConnectionFactory {
}
