package unnamed;

import java.util.HashMap;

/**
 * The connections bound to one service config.
 */
public class ConnectionStatus {
    public final HashMap connections = new HashMap();
}
