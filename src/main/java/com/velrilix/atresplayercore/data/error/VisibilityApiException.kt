/*
 * Playback visibility failure typed by the error string in a JSON error body. It is built either
 * from an RxJava HttpException or directly from a Retrofit response. Both paths read the body with
 * Gson into ApiErrorResponseDto, map its error field to an ErrorType and copy its detail into
 * errorDetailInformation. Any failure to read or parse returns null rather than a fallback
 * exception. pageMetrics and pageError are left for callers to fill.
 */
package com.velrilix.atresplayercore.data.error

import apierror.ApiErrorResponseDto
import com.velrilix.atresplayercore.data.entity.ErrorDetailInformation
import com.velrilix.atresplayercore.data.entity.PlayerVideoDTO
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import retrofit2.Response

/**
 * The message is the ErrorType name, and the default type is INTERNAL_ERROR.
 */
class VisibilityApiException(val error: ErrorType = ErrorType.INTERNAL_ERROR, var pageMetrics: Any? = null) :
    Exception(error.name) {

    enum class ErrorType {
        INTERNAL_ERROR,
        NOT_AVAILABLE,
        ERROR_REGISTERED,
        ERROR_GEOBLOQUED,
        REQUIRED_PAID,
        INTERNATIONAL_VPN_ERROR,
        ERROR_LIVE,
        REQUIRED_PAID_LIVE,
        INVALID_SESSION
    }

    /**
     * Content identifiers that createPageOnError fills positionally. Every field is nullable.
     */
    data class PageOnError(
        val title: String?,
        val formatTitle: String?,
        val currentSeason: String?,
        val numberEpisode: Int?,
        val channel: String?,
        val formatId: String?,
        val contentId: String?
    )

    companion object {
        /**
         * A null DTO, a null error field and any unrecognised string all map to INTERNAL_ERROR.
         * For example, "vpn" gives INTERNATIONAL_VPN_ERROR. ERROR_LIVE and REQUIRED_PAID_LIVE are
         * never produced by this mapping.
         */
        private fun toErrorType(apiErrorResponse: ApiErrorResponseDto?): ErrorType {
            if (apiErrorResponse == null)
                return ErrorType.INTERNAL_ERROR
            val error = apiErrorResponse.error ?: return ErrorType.INTERNAL_ERROR
            return when (error) {
                "invalid_session" -> ErrorType.INVALID_SESSION
                "not_available" -> ErrorType.NOT_AVAILABLE
                "internal_error" -> ErrorType.INTERNAL_ERROR
                "required_registered" -> ErrorType.ERROR_REGISTERED
                "geoblocked" -> ErrorType.ERROR_GEOBLOQUED
                "vpn" -> ErrorType.INTERNATIONAL_VPN_ERROR
                "required_paid" -> ErrorType.REQUIRED_PAID
                else -> ErrorType.INTERNAL_ERROR
            }
        }

        /**
         * Throwables that are not HttpException, and responses without an error body, give null.
         */
        fun fromThrowable(throwable: Throwable): VisibilityApiException? {
            if (throwable is HttpException) {
                return throwable.response()?.errorBody()?.let {
                    try {
                        // string() consumes the OkHttp body, so it can be read only once. For an
                        // empty body Gson returns null; the detail access then throws, and the
                        // catch returns null.
                        val jsonError = Gson().fromJson(it.string(), ApiErrorResponseDto::class.java)
                        val visibilityError = VisibilityApiException(toErrorType(jsonError))
                        visibilityError.errorDetailInformation = jsonError.detail
                        visibilityError
                    } catch (exceptionParsing: Throwable) {
                        null
                    }
                }
            }
            return null
        }

        /**
         * Alias that forwards to fromThrowable.
         */
        fun mapError(throwable: Throwable): VisibilityApiException? = fromThrowable(throwable)

        /**
         * Same parsing as fromThrowable, applied to a response already in hand. A successful
         * response has no error body, so it yields null.
         */
        fun fromResponse(response: Response<PlayerVideoDTO>): VisibilityApiException? {
            return response.errorBody()?.let {
                try {
                    val jsonError = Gson().fromJson(it.string(), ApiErrorResponseDto::class.java)
                    val visibilityError = VisibilityApiException(toErrorType(jsonError))
                    visibilityError.errorDetailInformation = jsonError.detail
                    visibilityError
                } catch (exceptionParsing: Throwable) {
                    null
                }
            }
        }

        /**
         * Plain factory that passes its arguments to PageOnError in the same order.
         */
        fun createPageOnError(
            title: String?,
            formatTitle: String?,
            currentSeason: String?,
            numberEpisode: Int?,
            channel: String?,
            formatId: String?,
            contentId: String?
        ): PageOnError {
            return PageOnError(
                title,
                formatTitle,
                currentSeason,
                numberEpisode,
                channel,
                formatId,
                contentId
            )
        }
    }

    /**
     * Readable by anyone but written only inside this class, where the companion factories set it
     * right after construction.
     */
    var errorDetailInformation: ErrorDetailInformation? = null
        private set
    /**
     * No factory here sets this. Callers assign it, for example with a value from
     * createPageOnError.
     */
    var pageError: PageOnError? = null
}
