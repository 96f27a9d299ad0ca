/*
 * Age rating constants, each with an integer value; TP and SIN both carry 0.
 */
package app.model

enum class AgeRating (val value: Int) {
    TP(0),
    ERI(1),
    PLUS_7(2),
    PLUS_12(3),
    PLUS_16(4),
    PLUS_18(5),
    SIN(0)
}
