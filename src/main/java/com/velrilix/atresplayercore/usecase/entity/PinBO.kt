/*
 * Immutable value pairing a pin id and key with a Long expiration.
 */
package com.velrilix.atresplayercore.usecase.entity

data class PinBO (
    val  id: String,
    val key : String,
    val expiration: Long
)
