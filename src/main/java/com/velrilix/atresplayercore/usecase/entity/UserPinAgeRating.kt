/*
 * Lists the age-rating levels a user PIN can hold, with NOT_CONFIGURED for none.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class UserPinAgeRating {
    TP, ERI, PLUS_7, PLUS_12, PLUS_16, PLUS_18, SIN, NOT_CONFIGURED
}
