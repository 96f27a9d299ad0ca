/*
 * Wraps a private metadata object that Gson reads from "metadata". Nothing outside the class can
 * read it, so it affects only equals, hashCode and toString.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

class VideoPlazaDTO {
    @SerializedName("metadata")
    private var metadata: MetadataDTO? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoPlazaDTO) return false

        // Two null metadata values count as equal. Otherwise, MetadataDTO's own equals decides.
        val that = other as VideoPlazaDTO?

        return if (metadata != null) metadata == that!!.metadata else that!!.metadata == null

    }

    override fun hashCode(): Int {
        return if (metadata != null) metadata!!.hashCode() else 0
    }

    override fun toString(): String {
        return "VideoPlazaDTO(metadata=" + metadata + ')'.toString()
    }
}
