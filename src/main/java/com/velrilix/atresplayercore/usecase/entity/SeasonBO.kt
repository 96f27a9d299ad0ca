/*
 * Describes one season by title and link; seasonId may be null.
 */
package com.velrilix.atresplayercore.usecase.entity

data class SeasonBO(
    val title: String,
    val link: LinkBO,
    val seasonId: String?
)
