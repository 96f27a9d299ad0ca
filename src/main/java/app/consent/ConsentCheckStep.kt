/*
 * Names the two consent check stages, first and second.
 */
package app.consent

enum class ConsentCheckStep {
    FIRST_CHECK,
    SECOND_CHECK
}
