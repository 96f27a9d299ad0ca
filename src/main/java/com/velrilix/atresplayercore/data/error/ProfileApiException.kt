/*
 * Profile API failure that pairs an HTTP-level code from HttpApiException with a profile-specific
 * cause read from a JSON error body. The secondary constructor first maps the status through
 * fromHttpCode, then parses the body's error and error_description fields. The cause stays private
 * and is visible outside only through the isProfileApiException extension, which tests for an
 * invalid PIN.
 */
package com.velrilix.atresplayercore.data.error

import logging.Logger2
import okhttp3.ResponseBody
import org.json.JSONObject

class ProfileApiException(type: HttpApiException.ErrorCode = HttpApiException.ErrorCode.UNKNOWN) : HttpApiException(type) {

    private var errorCause: ErrorCode = ErrorCode.UNKNOWN
    private var errorDescription: String? = null

    /**
     * error is assigned after delegating to this(), so the inherited message stays UNKNOWN
     * whatever the status code.
     */
    constructor(errorCode: Int, responseError: ResponseBody?) : this() {
        this.error = HttpApiException.fromHttpCode(errorCode)
        this.parseResponseBody(responseError)
    }

    enum class ErrorCode {
        INVALID_REQUEST,
        INVALID_FIELD,
        INVALID_PIN,
        INVALID_PIN_NOT_FOUND,
        INVALID_PIN_ALREADY_EXISTS,
        INVALID_MAIN_PROFILE,
        INVALID_PROFILE_NOT_FOUND,
        UNKNOWN
    }

    private fun parseErrorCause(cause: String?): ErrorCode {
        return when (cause) {
            "invalid_request" -> ErrorCode.INVALID_REQUEST
            "invalid_field" -> ErrorCode.INVALID_FIELD
            "invalid_pin" -> ErrorCode.INVALID_PIN
            "pin_not_found" -> ErrorCode.INVALID_PIN_NOT_FOUND
            "pin_already_exists" -> ErrorCode.INVALID_PIN_ALREADY_EXISTS
            "profile_not_found" -> ErrorCode.INVALID_PROFILE_NOT_FOUND
            "main_profile" -> ErrorCode.INVALID_MAIN_PROFILE
            else -> ErrorCode.UNKNOWN
        }
    }

    private fun parseResponseBody(responseError: ResponseBody?) {
        try {
            // A null body becomes the text "null", which JSONObject rejects, so control lands in
            // the catch. The cause is assigned before the description is read, so a body with
            // error but without error_description still keeps its parsed cause.
            val responseJSON = JSONObject(responseError?.string().toString())
            this.errorCause = this.parseErrorCause(responseJSON.getString("error"))
            this.errorDescription = responseJSON.getString("error_description")
        } catch (e: Exception) {
            // Parse failures are only logged. The cause stays UNKNOWN and the description stays
            // null unless they were set before the failure.
            Logger2.debugLogger.e(e)
        }
    }

    private fun isInvalidPin(): Boolean = errorCause == ErrorCode.INVALID_PIN

    companion object {
        /**
         * True only for a ProfileApiException whose body cause was "invalid_pin". Any other cause,
         * or a body that failed to parse, gives false.
         */
        fun Throwable.isProfileApiException() = this is ProfileApiException && isInvalidPin()
    }
}
