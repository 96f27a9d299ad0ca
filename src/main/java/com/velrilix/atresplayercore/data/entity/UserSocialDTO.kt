/*
 * Holds a token plus optional Facebook and Google ids that Gson maps from JSON. Equality and
 * hashing cover all three values, in declaration order.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

class UserSocialDTO {
    @SerializedName("token")
    val token: String?

    @SerializedName("facebookId")
    val facebookId: String?

    @SerializedName("googleId")
    val googleId: String?

    constructor(token: String?,
                facebookId: String?,
                googleId: String?) {
        // Any of the three values may be null, and the constructor does not require any of them to
        // be present.
        this.token = token
        this.facebookId = facebookId
        this.googleId = googleId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserSocialDTO) return false

        if (token != other.token) return false
        if (facebookId != other.facebookId) return false
        if (googleId != other.googleId) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, if token and facebookId are null and googleId hashes to 5, the result is
        // (0*31+0)*31+5 = 5.
        var result = token?.hashCode() ?: 0
        result = 31 * result + (facebookId?.hashCode() ?: 0)
        result = 31 * result + (googleId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserSocialDTO(token=$token, facebookId=$facebookId, googleId=$googleId)"
    }


}
