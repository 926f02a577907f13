package unnamed

import kotlin.jvm.internal.CallableReference

internal open class ReflectiveFunctionReference : ReferenceBase {
    /**
     * The callable must be a ClassHolder, whose jClass becomes the owner. Flags are 0 for a
     * KPropertyMarker and 1 otherwise.
     */
    constructor(arity: Int, callable: DeclarationContainer, name: String, signature: String) : super(
        arity,
        CallableReference.NO_RECEIVER,
        (callable as ClassHolder).jClass,
        name,
        signature,
        if (callable is KPropertyMarker) 0 else 1
    )

    constructor(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) : super(
        arity,
        CallableReference.NO_RECEIVER,
        owner,
        name,
        signature,
        flags
    )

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
