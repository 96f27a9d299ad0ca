/*
 * Holds three LinkDTO values for the first episode, the first episode by season and the last
 * episode, which Gson fills and outside code can only read. Equality and hashing rely on LinkDTO's
 * own equals and hashCode for each slot. Two responses match only when all three links match, with
 * null matching only null.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

class WatchResponseDTO {
    @SerializedName("firstEpisode")
    var firstEpisode: LinkDTO? = null
        private set
    @SerializedName("firstEpisodeBySeason")
    var firstEpisodeBySeason: LinkDTO? = null
        private set
    @SerializedName("lastEpisode")
    var lastEpisode: LinkDTO? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WatchResponseDTO) return false

        val that = other as WatchResponseDTO?

        if (firstEpisode != that!!.firstEpisode) return false
        if (firstEpisodeBySeason != that.firstEpisodeBySeason) return false
        return if (lastEpisode != that.lastEpisode) false else true

    }

    override fun hashCode(): Int {
        // Slots that are null add 0, so a response with only lastEpisode set hashes to exactly
        // that link's hash: 31*(31*0+0)+h = h.
        var result = if (firstEpisode != null) firstEpisode!!.hashCode() else 0
        result = 31 * result + if (firstEpisodeBySeason != null) firstEpisodeBySeason!!.hashCode() else 0
        result = 31 * result + if (lastEpisode != null) lastEpisode!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "WatchResponseDTO(firstEpisode=" + firstEpisode + ", firstEpisodeBySeason=" + firstEpisodeBySeason + ", lastEpisode=" + lastEpisode + ')'.toString()
    }
}
