/*
 * An OkHttp interceptor that inspects 400 and 401 responses and turns known error bodies into
 * typed exceptions, which it logs and throws in place of the response. Bodies are read from a
 * clone of the fully buffered source, so a response that passes through unmatched keeps its whole
 * body for later readers. A 400 is checked only for password errors from the account host. A 401
 * is checked for PIN errors on the PIN login path, or for session and token errors from the API
 * host. Bodies that are not valid JSON, or that match no rule, leave the response unchanged.
 */
package app.network

import logging.Logger2
import com.velrilix.atresplayercore.data.error.HttpApiException
import com.velrilix.atresplayercore.data.error.HttpApiException.ErrorCode
import com.velrilix.atresplayercore.data.error.InvalidLoginPinException
import com.google.gson.Gson
import apierror.ApiErrorResponseDto
import java.io.IOException
import java.net.HttpURLConnection
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response

class AuthErrorInterceptor : Interceptor {

    companion object {
        private val charset = Charset.forName("UTF-8")
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        try {
            when (response.code) {
                HttpURLConnection.HTTP_BAD_REQUEST -> handleAccountError(response)
                HttpURLConnection.HTTP_UNAUTHORIZED -> handleApiError(response)
            }
        } catch (e: Exception) {
            response.close()
            throw e
        }

        return response
    }

    @Suppress("DEPRECATION")
    private fun handleAccountError(response: Response) {
        with(response) {
            val url = request.url.toString()

            // request(Long.MAX_VALUE) loads the whole body into the buffer, and reading a clone
            // leaves the original buffer intact.
            body?.source()?.let { source ->
                source.request(Long.MAX_VALUE)
                val content = source.buffer.clone().readString(charset)

                content?.let {
                    if (url.contains("https://account.streamapp.example/")) {
                        throwIfInvalidPassword(it)
                    }
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun handleApiError(response: Response) {
        with(response) {
            val url = request.url.toString()

            // The body is buffered and cloned here in the same way as for a 400 response.
            body?.source()?.let { source ->
                source.request(Long.MAX_VALUE)
                val content = source.buffer.clone().readString(charset)

                content?.let {
                    // PIN logins go to the account host; other 401s are read only for the API
                    // host.
                    when {
                        url.contains("https://account.streamapp.example/auth/v1/login/pin/") -> throwIfInvalidPin(content)
                        url.contains("https://api.streamapp.example/") -> throwIfAuthError(content)
                    }
                 }
            }
        }
    }

    /**
     * Either the error code or the description is enough to throw, since the two checks are joined
     * by OR.
     */
    private fun throwIfInvalidPassword(response: String) {
        parseApiError(response)?.let { error ->
            if (error.error == "invalid_credentials" || error.errorDescription == "Invalid password") {
                throw HttpApiException(ErrorCode.INVALID_PASSWORD).also {
                    Logger2.debugLogger.logException(it)
                }
            }
        }
    }

    private fun throwIfInvalidPin(response: String) {
        parseApiError(response)?.let { error ->
            if (error.error == "invalid_pin" || error.errorDescription == "PIN is not found or it has expired") {
                throw InvalidLoginPinException().also { Logger2.debugLogger.logException(it) }
            }
        }
    }

    /**
     * Rules are tried in order, and the first match throws. An invalid_grant error whose
     * description is the expired-token text skips the bad-credentials rule and reaches
     * EXPIRED_TOKEN, while invalid_grant with any other description becomes BAD_CREDENTIALS. An
     * invalid or expired session also maps to EXPIRED_TOKEN.
     */
    private fun throwIfAuthError(response: String) {
        parseApiError(response)?.let { error ->
            when {
                error.error == "unauthorized" || error.errorDescription == "User not authorized" -> {
                    throw HttpApiException(ErrorCode.UNAUTHORIZED).also { Logger2.debugLogger.logException(it) }
                }
                (error.error == "invalid_grant" && error.errorDescription != "Access token is invalid or expired") || error.errorDescription == "Bad credentials" -> {
                    throw HttpApiException(ErrorCode.BAD_CREDENTIALS).also { Logger2.debugLogger.logException(it) }
                }
                error.error == "invalid_grant" || error.errorDescription == "Access token is invalid or expired" -> {
                    throw HttpApiException(ErrorCode.EXPIRED_TOKEN).also { Logger2.debugLogger.logException(it) }
                }
                error.error == "invalid_session" || (error.errorDescription == "Session is invalid or has expired") -> {
                    throw HttpApiException(ErrorCode.EXPIRED_TOKEN).also { Logger2.debugLogger.logException(it) }
                }
            }
        }
    }

    /**
     * Returns null when the body isn't valid JSON for ApiErrorResponseDto, and the callers then
     * throw nothing.
     */
    private fun parseApiError(response: String): ApiErrorResponseDto? {
        val gson = Gson()
        return try {
            gson.fromJson(response, ApiErrorResponseDto::class.java)
        } catch (e: Exception) {
            Logger2.debugLogger.logException(e)
            null
        }
    }
}
