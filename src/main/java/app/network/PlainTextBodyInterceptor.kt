/*
 * The original status code and request are kept, but the protocol is always reported as HTTP/1.0,
 * whatever protocol was actually used.
 */
package app.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

// Replaces the response with one whose message and plain-text body are the request URL.
class PlainTextBodyInterceptor : Interceptor {

    companion object {
        private val plainTextType = "text/plain; charset=utf-8".toMediaType()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        val responseBody = response.request.url.toString()
        // The original body is never read, so it is closed here to release it, and the new
        // response carries its own body built from a string.
        response.close()
        return Response.Builder()
            .code(response.code)
            .request(response.request)
            .protocol(Protocol.HTTP_1_0)
            .message(responseBody)
            .body(responseBody.toResponseBody(plainTextType))
            .build()
    }
}
