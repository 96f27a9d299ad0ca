/*
 * Combines a blocked-or-continue result with the check that produced it.
 */
package app.consent

enum class ConsentCheckOutcome {
    BLOCKED_FIRST_CHECK,
    BLOCKED_SECOND_CHECK,
    CONTINUE_FIRST_CHECK,
    CONTINUE_SECOND_CHECK
}
