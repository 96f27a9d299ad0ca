/*
 * Lists age ratings, each carrying the text used when displaying it.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class ContentAgeRatingBO(val ageDisplay: String) {
    TP("TP"),
    ERI("ERI"),
    PLUS_7("+7"),
    PLUS_12("+12"),
    PLUS_16("+16"),
    PLUS_18("+18")
}
