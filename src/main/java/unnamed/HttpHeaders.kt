/*
 * Holds Header values in an insertion-ordered map keyed by string, which iteration, equality,
 * hashing and toString all read.
 */
package unnamed

open class HttpHeaders(other: Any?) : Iterable<Header> {
    constructor() : this(null)

    @JvmField protected val headers =
        LinkedHashMap<String, Header>().also {
            it.putAll(
                emptyMap()
            )
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact same runtime class, so a subclass never equals a base instance
        // holding the same headers.
        if (javaClass != other?.javaClass) {
            return false
        }
        other as HttpHeaders
        if (headers != other.headers) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = headers.hashCode()

    override fun iterator(): Iterator<Header> = headers.values.iterator()

    override fun toString(): String =
        buildString {
            headers.values.forEach {
                // The separator goes before each value once text exists, giving "A\nB" with no
                // trailing newline.
                if (isNotEmpty()) {
                    append('\n')
                }
                append(it)
            }
        }
}
