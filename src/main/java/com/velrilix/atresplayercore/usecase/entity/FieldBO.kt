/*
 * Pairs a string value with a string key, compared by value as a data class.
 */
package com.velrilix.atresplayercore.usecase.entity

data class FieldBO(
    val value: String,
    val key: String
)
