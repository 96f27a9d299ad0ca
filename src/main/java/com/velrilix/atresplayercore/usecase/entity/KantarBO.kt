/*
 * Holds six nullable strings about a program's first broadcast, stream type, genre and channel.
 */
package com.velrilix.atresplayercore.usecase.entity

data class KantarBO(
    val programID: String?,
    val firstBroadcastDate: String?,
    val firstBroadcastTime: String?,
    val typeTvStream: String?,
    val kantarGenre: String?,
    val channelId: String?,
)
