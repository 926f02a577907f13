/*
 * Represents a property reference built on CallableReference, with equality by owner, name,
 * signature and bound receiver, and a toString that prefers the reflected property's text.
 */
package unnamed

import kotlin.jvm.internal.CallableReference
import kotlin.reflect.KProperty

// Not a KProperty: Kotlin cannot inherit CallableReference.callBy and KProperty.callBy together.
public abstract class ReflectedPropertyReference : CallableReference {

    constructor() : super()

    /**
     * Precedence reads the flag test as (flags and 1) == 1, so flags 3 yields true and flags 2
     * yields false for the top-level argument.
     */
    constructor(
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int
    ) : super(
        receiver,
        owner,
        name,
        signature,
        flags and 1 == 1
    )

    public final override fun getReflected(): KProperty<*> = super.getReflected() as KProperty<*>

    final override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        return when (other) {
            is ReflectedPropertyReference -> owner == other.owner &&
                name == other.name &&
                signature == other.signature &&
                boundReceiver == other.boundReceiver

            is KProperty<*> -> other == compute()
            else -> false
        }
    }

    /**
     * Leaves out the bound receiver, which equals still checks, so equal references still hash
     * alike.
     */
    final override fun hashCode(): Int = 31 * (31 * owner.hashCode() + name.hashCode()) + signature.hashCode()

    final override fun toString(): String =
        compute().let {
            // compute() returns this object when no reflected property is available, and then the
            // fixed text is used.
            if (it !== this) {
                it.toString()
            } else {
                "property $name (Kotlin reflection is not available)"
            }
        }
}
