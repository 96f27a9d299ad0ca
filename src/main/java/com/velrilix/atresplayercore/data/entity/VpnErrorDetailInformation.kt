/*
 * Adds an ip string and a time string that Gson reads from JSON on top of ErrorDetailInformation.
 * The equals and hashCode here compare and hash only ip and time.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

class VpnErrorDetailInformation : ErrorDetailInformation() {
    @SerializedName("ip")
    var ip: String? = null
        private set
    @SerializedName("time")
    var time: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VpnErrorDetailInformation) return false

        val that = other as VpnErrorDetailInformation?

        if (ip != that!!.ip) return false
        return if (time != that.time) false else true

    }

    override fun hashCode(): Int {
        // For example, if ip hashes to 2 and time is null, the result is 2*31+0 = 62.
        var result = if (ip != null) ip!!.hashCode() else 0
        result = 31 * result + if (time != null) time!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "VpnErrorDetailInformation(ip=" + ip + ", time=" + time + ')'.toString()
    }
}
