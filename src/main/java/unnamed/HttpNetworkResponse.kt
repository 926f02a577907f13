package unnamed

/**
 * A response as read off the network: status, body bytes, headers and the time the exchange
 * took, in seconds.
 */
class HttpNetworkResponse(
    @JvmField val statusCode: Int,
    @JvmField val statusText: String,
    @JvmField val data: ByteArray,
    @JvmField val headers: HttpHeaders,
    @JvmField val connectionTime: Double
)
