/*
 * Pairs an Int checkbox id with a String value and, unlike the other classes here, has no
 * @SerializedName mappings.
 */
package com.velrilix.atresplayercore.data.entity

data class LanguageSubtitleDTO(
    val langSubCheckBoxId: Int,
    val langSubValue:String
)
