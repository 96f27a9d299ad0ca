package com.velrilix.atresplayercore.data.error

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
         * Only 400, 401, 403 and 404 are mapped; null and every other status give UNKNOWN.
         */
        fun fromHttpCode(code: Int?): ErrorCode {
            return when (code) {
                400 -> ErrorCode.BAD_REQUEST
                401 -> ErrorCode.UNAUTHORIZED
                403 -> ErrorCode.FORBIDDEN
                404 -> ErrorCode.NOT_FOUND
                else -> ErrorCode.UNKNOWN
            }
        }
    }
}
