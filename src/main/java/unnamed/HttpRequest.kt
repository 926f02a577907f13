package unnamed

import java.net.URL

/**
 * A request for an [HttpStack]: method, address, headers and an optional body. T is the type its
 * response is read into.
 */
class HttpRequest<T>(
    @JvmField val method: HttpMethod,
    @JvmField val url: URL,
    @JvmField val headers: HttpHeaders,
    @JvmField val body: ContentExporter?
)
