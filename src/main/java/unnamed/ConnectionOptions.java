package unnamed;

import java.util.Set;

/**
 * The options of a connection: the scopes it asks for.
 */
public class ConnectionOptions {
    public Set scopes;
}
