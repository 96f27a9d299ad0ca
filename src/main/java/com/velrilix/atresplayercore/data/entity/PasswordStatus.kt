/*
 * Names the possible results of a password check as constants without data.
 */
package com.velrilix.atresplayercore.data.entity

enum class PasswordStatus {
    WHITE_SPACES,
    MIN_SIZE,
    NO_HAS_CHARS,
    NO_NUMBERS,
    ALL_OK

}
