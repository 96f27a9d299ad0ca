/*
 * Carries three nullable alert values that Gson reads from "retokenizable", "authUrlSipay" and
 * "userId". Every setter is private, so outside code can only read these values, and Gson fills
 * them by reflection.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

class UserSipayAlertDTO {
    @SerializedName("retokenizable")
    var retokenizable: Boolean? = null
        private set
    @SerializedName("authUrlSipay")
    var authUrlSipay: String? = null
        private set
    @SerializedName("userId")
    var userId: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserSipayAlertDTO) return false

        // The is check above has already confirmed the type, so this cast always succeeds and
        // that!! cannot throw.
        val that = other as UserSipayAlertDTO?

        if (retokenizable != that!!.retokenizable) return false
        if (authUrlSipay != that.authUrlSipay) return false
        return if (userId != that.userId) false else true

    }

    override fun hashCode(): Int {
        // This uses the same 31-based fold over the same fields as equals, with null adding 0, so
        // objects that are equal also have equal hashes.
        var result = if (retokenizable != null) retokenizable!!.hashCode() else 0
        result = 31 * result + if (authUrlSipay != null) authUrlSipay!!.hashCode() else 0
        result = 31 * result + if (userId != null) userId!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "UserSipayAlertDTO(isRetokenizable=" + retokenizable + ", authUrlSipay=" + authUrlSipay + ", userId=" + userId + ')'.toString()
    }
}
