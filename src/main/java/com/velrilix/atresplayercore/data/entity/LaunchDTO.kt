/*
 * Holds launch details read from JSON under the keys named in each annotation. Every property is
 * nullable and defaults to null, so Kotlin also generates a no-arg constructor and any key missing
 * from the input stays null.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Numeric-looking values such as season, episodeNumber and rating are Strings, and duration is the
 * only number, so callers must parse the others themselves; genres is a mutable ArrayList rather
 * than a read-only List.
 */
data class LaunchDTO(
        @SerializedName("section")
        var section: String? = null,
        @SerializedName("category")
        var category: String? = null,
        @SerializedName("channel")
        var channel: String? = null,
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("embeddedMode")
        var embeddedMode: Boolean? = null,
        @SerializedName("genres")
        var genres: ArrayList<String>? = null,
        @SerializedName("format")
        var format: String? = null,
        @SerializedName("duration")
        var duration: Float? = null,
        @SerializedName("season")
        var season: String? = null,
        @SerializedName("episodeNumber")
        var episodeNumber: String? = null,
        @SerializedName("creator")
        var creator: String? = null,
        @SerializedName("firstAirDate")
        var firstAirDate: String? = null,
        @SerializedName("rating")
        var rating: String? = null,
        @SerializedName("publicationDate")
        var publicationDate: String? = null
)
