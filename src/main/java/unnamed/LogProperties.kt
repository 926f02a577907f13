package unnamed

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object LogProperties {
    /**
     * Backed by ConcurrentHashMap, so several threads can add and remove without external locking.
     * Null elements are rejected.
     */
    @JvmField
    val registeredProperties =
        Collections.newSetFromMap(ConcurrentHashMap<Pair<String, Any>, Boolean>()) as MutableSet<Pair<String, Any>>
    @JvmField
    val propertiesFlow: ClassSerializer<Event> = run {
        val subject: ClassSerializer<Event> = BasicClassSerializer()
        // Wrap only when the subject is not already serialized
        if (subject !is SerializedSubscriber<Event>) SerializedSubscriber(subject) else subject
    }
    /**
     * Must stay below propertiesFlow, because JvmField initializers run in declaration order.
     */
    @JvmField
    val propertiesState = ObservableAdapter(propertiesFlow)
    /**
     * The subscriptions made to the stream, disposed together.
     */
    @JvmField
    val disposables = DisposableBag()
}
