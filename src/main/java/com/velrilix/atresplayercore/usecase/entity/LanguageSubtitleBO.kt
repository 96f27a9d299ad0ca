/*
 * Pairs an integer checkbox id with a non-null language or subtitle value string.
 */
package com.velrilix.atresplayercore.usecase.entity

data class LanguageSubtitleBO(
    val langSubCheckBoxId: Int,
    val langSubValue: String,
)
