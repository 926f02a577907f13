package unnamed;

/**
 * What a factory makes.
 */
public interface Product {
}
