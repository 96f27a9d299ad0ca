/*
 * Holds three episode URLs: first, first-by and last, each of which may be null.
 */
package com.velrilix.atresplayercore.usecase.entity

data class WatchResponseBO(
    val firstEpisodeUrl: String?,
    val firstEpisodeByUrl: String?,
    val lastEpisodeUrl: String?
)
