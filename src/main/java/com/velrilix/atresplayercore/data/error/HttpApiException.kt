/*
 * Base exception for HTTP API failures, holding a mutable ErrorCode whose name becomes the message
 * at construction. The companion maps HTTP status codes to those codes. Subclasses may reassign
 * error later, but the message keeps the name of the code passed to the constructor.
 */
package com.velrilix.atresplayercore.data.error

import java.net.HttpURLConnection

open class HttpApiException(var error: ErrorCode = ErrorCode.UNKNOWN) : Exception(error.name) {

    enum class ErrorCode {
        BAD_REQUEST,
        UNAUTHORIZED,
        BAD_CREDENTIALS,
        EXPIRED_TOKEN,
        INVALID_PASSWORD,
        FORBIDDEN,
        NOT_FOUND,
        UNKNOWN
    }

    companion object {
        /**
         * Only 400, 401, 403 and 404 get specific codes. Null or any other status, such as 500,
         * yields UNKNOWN, so EXPIRED_TOKEN, BAD_CREDENTIALS and INVALID_PASSWORD never come from
         * this mapping.
         */
        fun fromHttpCode(code: Int?): ErrorCode {
            return when (code) {
                HttpURLConnection.HTTP_BAD_REQUEST -> ErrorCode.BAD_REQUEST
                HttpURLConnection.HTTP_UNAUTHORIZED -> ErrorCode.UNAUTHORIZED
                HttpURLConnection.HTTP_FORBIDDEN -> ErrorCode.FORBIDDEN
                HttpURLConnection.HTTP_NOT_FOUND -> ErrorCode.NOT_FOUND
                else -> ErrorCode.UNKNOWN
            }
        }
    }
}
