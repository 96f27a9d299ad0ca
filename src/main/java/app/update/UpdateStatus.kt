/*
 * Lists the outcomes of a version check; ErrorMapper produces the last two from failures.
 */
package app.update

enum class UpdateStatus {
    SHOULD_UPDATE,
    MUST_UPDATE,
    OK,
    ERROR_CONNECTION,
    INCOMPATIBLE_RESULT
}
