package unnamed;

/**
 * The product DefaultObjectFactory makes.
 */
public final class DefaultProduct implements Product {
}
