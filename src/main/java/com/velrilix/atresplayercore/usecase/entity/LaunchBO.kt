/*
 * Carries descriptive fields for launched content, each nullable so any may be missing.
 */
package com.velrilix.atresplayercore.usecase.entity

import java.util.ArrayList

data class LaunchBO(
    val section: String?,
    val category: String?,
    val channel: String?,
    val type: String?,
    val name: String?,
    val embeddedMode: Boolean?,
    val genres: ArrayList<String>?,
    val format: String?,
    val duration: Float?,
    val season: String?,
    val episodeNumber: String?,
    val creator: String?,
    val firstAirDate: String?,
    val rating: String?,
    val publicationDate: String?,
)
