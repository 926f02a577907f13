package unnamed;

/**
 * The connection factory used when none is given.
 */
public final class DefaultConnectionFactories {
    public static final ConnectionFactory DEFAULT = new ConnectionFactory();
}
