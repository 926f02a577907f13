package unnamed;

/**
 * The producer ProducerFactoryHolder makes.
 */
public final class ProducerImpl implements Producer {
}
