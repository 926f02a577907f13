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
        Collections.newSetFromMap(ConcurrentHashMap<AlProperty, Boolean>()) as MutableSet<AlProperty>
    @JvmField
    val propertiesFlow: ObservableSubject<Event> = run {
        val subject: ObservableSubject<Event> = BroadcastSubject()
        // Wrap only when the subject is not already serialized
        if (subject !is SerializedObservableSubject<*>) SerializedObservableSubject(subject) else subject
    }
    /**
     * Must stay below propertiesFlow, because JvmField initializers run in declaration order.
     */
    @JvmField
    val propertiesState = ObservableAdapter(propertiesFlow)
}
