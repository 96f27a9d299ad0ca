/*
 * An OkHttp interceptor that turns every 400 response carrying a body into a PaymentApiException,
 * which it logs and throws, while other status codes pass through unchanged. The body is read from
 * a clone of the fully buffered source. The payment error DTO supplies the code and description
 * passed to PaymentApiException.create.
 */
package app.network

import logging.Logger2
import com.velrilix.atresplayercore.data.error.PaymentApiException
import com.google.gson.Gson
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response

class PaymentErrorInterceptor : Interceptor {

    companion object {
        private val charset = Charset.forName("UTF-8")
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        when (response.code) {
            400 -> return checkPaymentError(response)
        }

        return response
    }

    @Suppress("DEPRECATION")
    private fun checkPaymentError(response: Response): Response {
        with(response) {
            body?.source()?.let { source ->
                source.request(Long.MAX_VALUE)
                val algo = source.buffer.clone().readString(charset)
                // readString never returns null, so this block always runs and a 400 with a body
                // always throws; only a null body reaches the return below.
                algo?.let { content ->
                    throw parseError(content).also {
                        Logger2.debugLogger.logException(it)
                    }
                }
            }
        }
        return response
    }

    /**
     * A body that Gson cannot parse yields a plain PaymentApiException. A null parse result, such
     * as for an empty body, passes a null code and description to create.
     */
    private fun parseError(response: String): PaymentApiException {
        val gson = Gson()
        return try {
            gson.fromJson(response, PaymentApiErrorResponseDTO::class.java).let { error ->
                PaymentApiException.create(
                    errorCode = error?.code,
                    errorDescription = error?.description
                )
            }
        } catch (e: Exception) {
            Logger2.debugLogger.logError(e)
            PaymentApiException()
        }
    }

    data class PaymentApiErrorResponseDTO(
        var status: String? = null,
        var code: String? = null,
        var description: String? = null
    )
}
