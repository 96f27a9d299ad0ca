/*
 * Maps a JSON object with id, key and expiration through Gson, and gives value equality and
 * hashing over those three fields.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

class PinDTO {
    @SerializedName(value = "id")
    var id: String? = null
        private set

    @SerializedName(value = "key")
    var key: String? = null
        private set

    /**
     * This property is non-null with a default of 0. Gson calls the no-argument constructor first,
     * so a payload without this key leaves 0 rather than null.
     */
    @SerializedName(value = "expiration")
    var expiration: Long = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PinDTO) return false

        if (id != other.id) return false
        if (key != other.key) return false
        if (expiration != other.expiration) return false

        return true
    }

    override fun hashCode(): Int {
        // id or key may be absent
        var result = id?.hashCode() ?: 0
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + expiration.hashCode()
        return result
    }

    override fun toString(): String {
        return "PinDTO(id=$id, key=$key, expiration=$expiration)"
    }
}
