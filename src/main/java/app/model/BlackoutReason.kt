/*
 * Defines the three blackout reasons as enum constants.
 */
package app.model

enum class BlackoutReason {
    GEO, NO_SIGNAL, CHANGE_PROGRAM
}
