/*
 * Gson model for version data for one device: its min and actual version strings plus blocked and
 * whitelist lists, either of which may be absent. Equality and hashing are written by hand over
 * all five fields.
 */
package app.versioncontrol

import com.google.gson.annotations.SerializedName

class VersionControl(

    @SerializedName("device")
    val device: String,

    @SerializedName("min")
    val min: String,

    @SerializedName("actual")
    val actual: String,

    @SerializedName("blocked")
    val blocked: List<String>?,

    @SerializedName("whitelist")
    val whitelist: List<String>?
) {

    /**
     * Equal only when all five fields match with ==. Two null lists are equal, and non-null lists
     * compare element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VersionControl) {
            return false
        }
        if (device != other.device) {
            return false
        }
        if (min != other.min) {
            return false
        }
        if (actual != other.actual) {
            return false
        }
        if (blocked != other.blocked) {
            return false
        }
        if (whitelist != other.whitelist) {
            return false
        }
        return true
    }

    /**
     * Folds the fields with multiplier 31, and a null list adds 0, so equal objects always hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = device.hashCode()
        result = 31 * result + min.hashCode()
        result = 31 * result + actual.hashCode()
        result = 31 * result + (blocked?.hashCode() ?: 0)
        result = 31 * result + (whitelist?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VersionControlDTO(device=${device}, " +
                "min=${min}, " +
                "actual=${actual}, " +
                "blocked=${blocked}, " +
                "whitelist=${whitelist})"
    }
}
