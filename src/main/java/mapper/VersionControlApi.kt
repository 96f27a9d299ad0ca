package mapper

import versioncontrol.model.VersionNumber

/**
 * Reads a version name such as "4.7.0" into its numbers. A missing minor or patch counts as 0;
 * anything that is not one to three dot-separated numbers throws IllegalArgumentException.
 */
class VersionControlApi {

    fun map(versionName: String): VersionNumber {
        val parts = versionName.trim().split(".")
        require(parts.size in 1..3) { "Invalid version: $versionName" }
        val numbers = parts.map { it.toInt() }
        return VersionNumber(
            numbers[0],
            numbers.getOrElse(1) { 0 },
            numbers.getOrElse(2) { 0 }
        )
    }
}
