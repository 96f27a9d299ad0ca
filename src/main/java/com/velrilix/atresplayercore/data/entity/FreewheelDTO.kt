/*
 * Describes ad insertion settings read from JSON: an id, a live flag, on/off flags for prerolls,
 * midrolls and postrolls, a preroll duration, a list of cuepoint positions and a map of free-form
 * string tags. Gson leaves any key that is missing from the JSON as null, which is why every field
 * is nullable.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

import java.util.HashMap

data class FreewheelDTO(
    @SerializedName("id")
    val id: String?,
    @SerializedName("live")
    val live: Boolean?,
    @SerializedName("prerolls")
    val prerolls: Boolean?,
    @SerializedName("midrolls")
    val midrolls: Boolean?,
    @SerializedName("postrolls")
    val postrolls: Boolean?,
    @SerializedName("prerollsDuration")
    val prerollsDuration: Int?,
    @SerializedName("cuepoints")
    val cuepoints: List<Long?>?,
    @SerializedName("tags")
    val tags: HashMap<String?, String?>?
)
