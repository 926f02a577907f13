package unnamed

/**
 * One HTTP header: a name and its value.
 */
data class Header(@JvmField val name: String, @JvmField val value: String) {
    override fun toString(): String = "$name: $value"
}
