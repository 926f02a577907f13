/*
 * Adds three constructors to FunctionReference that supply arity, receiver, owner class, name,
 * signature and flags, with the first two creating unbound references through NO_RECEIVER.
 */
package unnamed

import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KClass
import kotlin.reflect.KDeclarationContainer

internal open class ReflectiveFunctionReference : FunctionReference {
    /**
     * The callable must be a ClassBasedDeclarationContainer, whose jClass becomes the owner. Flags are 0 for a
     * KClass and 1 otherwise.
     */
    constructor(arity: Int, callable: KDeclarationContainer, name: String, signature: String) : super(
        arity,
        CallableReference.NO_RECEIVER,
        (callable as ClassBasedDeclarationContainer).jClass,
        name,
        signature,
        if (callable is KClass<*>) 0 else 1
    )

    /**
     * Takes the owner class and flags directly instead of deriving them from a declaration
     * container.
     */
    constructor(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) : super(
        arity,
        CallableReference.NO_RECEIVER,
        owner,
        name,
        signature,
        flags
    )

    /**
     * Bound form: the given receiver is stored as the reference's receiver.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int
    ) : super(
        arity,
        receiver,
        owner,
        name,
        signature,
        flags
    )
}
