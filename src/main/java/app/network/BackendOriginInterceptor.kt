package app.network

import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Sends every request to the backend named by the system property [PROPERTY] (for example
 * "http://127.0.0.1:8080"), keeping its path (repeated slashes, as in "//client/v1/time", made one:
 * a request line whose path starts "//" is refused by some HTTP servers) and query. The response
 * carries the request under its real scheme, host and port again, so interceptors added before this one see the real URL both
 * ways. Without the property (or with one that is no URL) requests pass through unchanged.
 */
class BackendOriginInterceptor(private val origin: HttpUrl?) : Interceptor {

    constructor() : this(configuredOrigin())

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val origin = origin ?: return chain.proceed(chain.request())
        val request = chain.request()
        val realUrl = request.url
        val response = chain.proceed(request.newBuilder().url(onOrigin(realUrl, origin)).build())
        return response.newBuilder().request(restore(response.request, origin, realUrl)).build()
    }

    private fun onOrigin(url: HttpUrl, origin: HttpUrl): HttpUrl =
        url.newBuilder()
            .scheme(origin.scheme)
            .host(origin.host)
            .port(origin.port)
            .encodedPath(url.encodedPath.replace(Regex("/{2,}"), "/"))
            .build()

    /**
     * A request that went to the backend (also after a redirect there) gets the real origin back;
     * a request that a redirect sent elsewhere is left as it is.
     */
    private fun restore(sent: Request, origin: HttpUrl, realUrl: HttpUrl): Request {
        val url = sent.url
        if (url.scheme != origin.scheme || url.host != origin.host || url.port != origin.port) return sent
        return sent.newBuilder()
            .url(
                url.newBuilder()
                    .scheme(realUrl.scheme)
                    .host(realUrl.host)
                    .port(realUrl.port)
                    .build()
            )
            .build()
    }

    companion object {
        const val PROPERTY = "backend.origin"

        /**
         * The interceptor for the configured backend, or null when none is configured.
         */
        @JvmStatic
        fun fromSystemProperty(): BackendOriginInterceptor? =
            configuredOrigin()?.let { BackendOriginInterceptor(it) }

        private fun configuredOrigin(): HttpUrl? =
            System.getProperty(PROPERTY)?.trim()?.takeIf { it.isNotEmpty() }?.toHttpUrlOrNull()
    }
}
