/*
 * Represents a major.minor.patch version with value equality. It defines no ordering, so callers
 * compare the three fields themselves.
 */
package versioncontrol.model

class VersionNumber(val major: Int, val minor: Int, val patch: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VersionNumber) return false
        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false
        return true
    }

    /**
     * Example: 1.2.3 starts at 1, then 31*1+2 gives 33, then 31*33+3 gives 1026. Large values wrap
     * around Int.
     */
    override fun hashCode(): Int {
        var result = major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }

    override fun toString(): String {
        return "VersionControlValueBO(major=$major, minor=$minor, patch=$patch)"
    }
}
