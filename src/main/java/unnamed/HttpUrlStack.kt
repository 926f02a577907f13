package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.util.zip.GZIPInputStream

/**
 * An [HttpStack] instance that uses Android's own networking
 * primitives (URLConnection).
 */
class HttpUrlStack(context: Context) : HttpStack {
    /**
     * The app context.  We need this to check if the app currently has network access.
     */
    private val appContext: Context

    /**
     * The timeout used when establishing a new connection.
     */
    private val connectTimeoutSeconds = 60.0

    /**
     * The timeout used when accessing an established connection.
     */
    private val readTimeoutSeconds = 60.0

    init {
        this.appContext = context.applicationContext
    }

    /**
     * Do a network request.
     *
     * @param request The [HttpRequest] which is the request being made.
     * @return The [HttpNetworkResponse] from the request.
     * @throws IOException if there is an issue with the network.
     */
    @Throws(IOException::class)
    override fun execute(request: HttpRequest<*>): HttpNetworkResponse {
        val connectionStartTime = System.currentTimeMillis()
        val urlConnection = request.url.openConnection() as HttpURLConnection
        // Copies the process-wide default for following redirects onto this connection.
        urlConnection.instanceFollowRedirects = HttpURLConnection.getFollowRedirects()
        // Seconds are converted to milliseconds, so 60.0 becomes 60000.
        urlConnection.connectTimeout = (connectTimeoutSeconds * 1000.0).toLong().toInt()
        urlConnection.readTimeout = (readTimeoutSeconds * 1000.0).toLong().toInt()
        urlConnection.useCaches = false
        urlConnection.doInput = true

        try {
            // Copy header information from the request to the outgoing connection
            request.headers.forEach { header ->
                urlConnection.setRequestProperty(header.name, header.value)
            }

            // The method must be set before the output stream is requested below, since that opens
            // the connection.
            urlConnection.requestMethod = request.method.toString()

            request.body?.run {
                urlConnection.doOutput = true
                // This is set after the request headers are copied, so the body's content type
                // replaces any Content-Type header from the request.
                urlConnection.setRequestProperty("Content-Type", contentType)
                this.writeTo(urlConnection.outputStream)
            }

            // Initialize the various response parts.
            val responseCode = urlConnection.responseCode

            // -1 means no valid HTTP status line was received.
            if (responseCode == -1) {
                throw IOException("Could not retrieve response code from the connection.")
            }
            val responseMessage = urlConnection.responseMessage
            val responseHeaders = readHeaders(urlConnection)
            // inputStream throws for error statuses such as 404 or 500, and the error body is then
            // read from errorStream instead.
            val responseStream = try {
                urlConnection.inputStream
            } catch (e: IOException) {
                urlConnection.errorStream
            }
            val contentEncoding = urlConnection.headerFields["Content-Encoding"]
            // contains matches a whole header value, so only an entry that is exactly "gzip" turns
            // on decompression.
            val responseBody = if (responseStream == null) {
                ByteArrayInputStream(ByteArray(0))
            } else if (contentEncoding != null && contentEncoding.contains("gzip")) {
                GZIPInputStream(responseStream)
            } else {
                responseStream
            }

            // Elapsed milliseconds as seconds, for example 1500 ms becomes 1.5.
            val connectionTime = (System.currentTimeMillis() - connectionStartTime) * 0.001

            // available() is only an estimate, so the buffer starts at 8192 bytes or more and
            // grows as needed.
            val responseByteStream = ByteArrayOutputStream(Math.max(8192, responseBody.available()))
            responseBody.copyTo(responseByteStream)
            val response = HttpNetworkResponse(
                    statusCode = responseCode,
                    statusText = responseMessage,
                    data = responseByteStream.toByteArray(),
                    headers = responseHeaders,
                    connectionTime = connectionTime)
            responseBody.close()
            return response
        } finally {
            urlConnection.disconnect()
        }
    }

    /**
     * Determine if there is a network connection.
     *
     * @return True if a network connection is available.
     */
    override val isOnline: Boolean
        get() {
            val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val networkCapabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
            // Only a validated active network counts. No active network, or no capabilities for
            // it, gives false.
            return networkCapabilities?.hasCapability(NET_CAPABILITY_VALIDATED) ?: false
        }

    /**
     * Create a header list from a URL request.
     *
     * @param urlConnection The URLConnection instance.
     * @return a `HeaderBuilder` instance containing the headers from the
     * URLConnection instance.
     */
    private fun readHeaders(urlConnection: HttpURLConnection): HeaderBuilder {
        val result = HeaderBuilder()
        // The status line appears in headerFields under a null key, so it is skipped.
        urlConnection.headerFields.forEach forall@ { (key, value) ->
            if (key == null) {
                return@forall
            }
            // Repeated headers are joined into one value, for example ["a", "b"] becomes "a,b".
            result.add(key, value.joinToString(","))
        }
        return result
    }
}
