/*
 * Lists the four update states that a version check can report.
 */
package versioncontrol.model

enum class UpdateStatus {
    SHOULD_UPDATE,
    MUST_UPDATE,
    OK,
    WHITE_LIST
}
