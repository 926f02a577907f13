package unnamed

import java.io.IOException

/**
 * Sends requests over the network.
 */
interface HttpStack {
    @Throws(IOException::class)
    fun execute(request: HttpRequest<*>): HttpNetworkResponse

    val isOnline: Boolean
}
