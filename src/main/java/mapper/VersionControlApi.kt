package mapper

import versioncontrol.model.VersionNumber

/**
 * Reads a version name of the form "major.minor.patch". A missing or non-numeric part counts as 0,
 * so "4.2" is 4.2.0.
 */
class VersionControlApi {

    fun map(version: String): VersionNumber {
        val parts = version.trim().split(".")
        return VersionNumber(part(parts, 0), part(parts, 1), part(parts, 2))
    }

    private fun part(parts: List<String>, index: Int): Int =
        parts.getOrNull(index)?.trim()?.toIntOrNull() ?: 0
}
