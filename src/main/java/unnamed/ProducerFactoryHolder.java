/*
 * A shared singleton factory whose create returns a new ProducerImpl on each call.
 */
package unnamed;

public final class ProducerFactoryHolder
extends ObjectFactory {
    public static final ProducerFactoryHolder INSTANCE = new ProducerFactoryHolder();

    @Override
    public final Producer create() {
        return new ProducerImpl();
    }
}
