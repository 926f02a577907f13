package unnamed

/**
 * The app-wide instance of each shared service, looked up by its type.
 */
object ProviderRegistry {
    @JvmField val providers = HashMap<Class<*>, Any>()

    inline fun <reified T> get(): T =
        providers[T::class.java] as T? ?: throw IllegalStateException("Provider is not registered: " + T::class.java)
}
