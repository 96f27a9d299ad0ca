/*
 * Pairs the installed version string with the address used for the version-control check.
 */
package app.update

data class VersionControlManagerData(
    val currentVersion: String,
    val versionControlUrlAddress: String
)
