/*
 * Mutable marker with a start value, an optional end, an end-of-video flag and text, compared by
 * value over all four properties.
 */
package app.model

/**
 * All properties are var, so mutating one changes hashCode for an instance already stored in a
 * hash-based collection.
 */
class Milestone(
    var init: Double,
    var end: Double?,
    var endVideo: Boolean,
    var text: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Milestone) return false

        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Double.hashCode.
        if (init.compareTo(other.init) != 0) return false
        // Casting to Any? compares boxed Doubles with equals, so null matches null and NaN matches
        // NaN.
        if ((end as Any?) != (other.end as Any?)) return false
        if (endVideo != other.endVideo) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = init.hashCode()
        result = 31 * result + (end?.hashCode() ?: 0)
        result = 31 * result + (if (endVideo) 1 else 0)
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "MilestonesVO(init=$init, end=$end, endVideo=$endVideo, text=$text)"
    }
}
