package unnamed;

/**
 * Implementation of {@link ObjectFactory} that creates {@link DefaultProduct} instances.
 */
public final class DefaultObjectFactory extends ObjectFactory
{
    public static final DefaultObjectFactory INSTANCE = new DefaultObjectFactory();

    @Override
    public final Product create() {
        // Each call returns a new DefaultProduct; nothing is cached or shared.
        return new DefaultProduct();
    }
}
