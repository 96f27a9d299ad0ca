/*
 * Pairs a user string with an id string; equality compares both fields.
 */
package com.velrilix.atresplayercore.usecase.entity

data class FollowingBO(
    val user: String,
    val id: String
)
