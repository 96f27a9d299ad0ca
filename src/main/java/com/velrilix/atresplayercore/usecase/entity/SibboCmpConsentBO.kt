/*
 * Holds an optional purpose count and an optional id list; either may be null.
 */
package com.velrilix.atresplayercore.usecase.entity

data class SibboCmpConsentBO(
    val numberOfPurposes: Int?,
    val ids: List<Int>?,
)
