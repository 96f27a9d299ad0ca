/*
 * Holds a device's version data: minimum, actual, blocked and white-listed versions. Equality
 * covers all five fields.
 */
package versioncontrol.model

class VersionControlInfo(
    private val device: String,
    val minVersion: VersionNumber,
    val actualVersion: VersionNumber,
    val blockedVersions: List<VersionNumber>?,
    val whiteListVersions: List<VersionNumber>?
) {
    /**
     * The private device field counts toward equality. The lists compare element by element in
     * order, and a null list never equals an empty one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VersionControlInfo) return false
        if (device != other.device) return false
        if (minVersion != other.minVersion) return false
        if (actualVersion != other.actualVersion) return false
        if (blockedVersions != other.blockedVersions) return false
        if (whiteListVersions != other.whiteListVersions) return false
        return true
    }

    /**
     * A null list adds 0, while an empty list hashes to 1, so null and empty stay apart here just
     * as in equals.
     */
    override fun hashCode(): Int {
        var result = device.hashCode()
        result = 31 * result + minVersion.hashCode()
        result = 31 * result + actualVersion.hashCode()
        result = 31 * result + (blockedVersions?.hashCode() ?: 0)
        result = 31 * result + (whiteListVersions?.hashCode() ?: 0)
        return result
    }

    /**
     * The text is labelled VersionControlBO rather than with the class name.
     */
    override fun toString(): String {
        return "VersionControlBO(device=$device, min=$minVersion, actual=$actualVersion, blocked=$blockedVersions, whiteList=$whiteListVersions)"
    }
}
