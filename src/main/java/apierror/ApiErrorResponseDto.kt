/*
 * Holds an API error body read by Gson, where the "error" and "error_description" JSON keys fill
 * two nullable strings that only this class can set. Equality, hashing and toString all use those
 * strings plus detail.
 */
package apierror

import com.google.gson.annotations.SerializedName
import com.velrilix.atresplayercore.data.entity.ErrorDetailInformation

class ApiErrorResponseDto {
    @SerializedName("error")
    var error: String? = null
        private set

    @SerializedName("error_description")
    var errorDescription: String? = null
        private set

    // Always null; no detail is read from the response
    val detail: ErrorDetailInformation?
        get() = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ApiErrorResponseDto) return false
        val that = o as ApiErrorResponseDto?

        if (error != that!!.error) return false
        if (errorDescription != that.errorDescription) return false

        // detail is null on both sides, so this check always passes and equality rests on the two
        // strings alone.
        return detail == that.detail
    }

    override fun hashCode(): Int {
        // A null field adds 0, and each later field is folded in by multiplying by 31; both
        // strings null gives 0.
        var result = if (error != null) error!!.hashCode() else 0
        result = 31 * result + if (errorDescription != null) errorDescription!!.hashCode() else 0

        result = 31 * result + (detail?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "APIErrorResponseDTO(" +
                "error=" + error +
                ", errorDescription=" + errorDescription +
                ", detail=" + detail +
                ")"
    }
}
