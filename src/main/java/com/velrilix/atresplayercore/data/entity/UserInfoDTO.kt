/*
 * Holds a user's id, subscription list and age rating, which Gson fills from the JSON keys "id",
 * "subscriptions" and "userAgeRating". Equality and hashing are based on the values of all three
 * fields.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

class UserInfoDTO {
    /**
     * The Kotlin property is named userId, but both the JSON key and the toString label use id.
     */
    @SerializedName("id")
    val userId: String?

    @SerializedName("subscriptions")
    val subscriptions: List<SubscriptionDTO>?

    @SerializedName("userAgeRating")
    val userAgeRating: String?

    constructor(id: String?,
                mSubscriptions: List<SubscriptionDTO>?,
                userAgeRating: String?) {
        this.userId = id
        this.subscriptions = mSubscriptions
        this.userAgeRating = userAgeRating
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfoDTO) return false

        if (userId != other.userId) return false
        if (subscriptions != other.subscriptions) return false
        if (userAgeRating != other.userAgeRating) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId?.hashCode() ?: 0
        // Each step multiplies the running hash by 31 and then adds the next field's hash, with
        // null counting as 0. For example, if the fields hash to 1, 2 and 3, the result is
        // (1*31+2)*31+3 = 1026.
        result = 31 * result + (subscriptions?.hashCode() ?: 0)
        result = 31 * result + (userAgeRating?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserInfoDTO(id=$userId, mSubscriptions=$subscriptions, userAgeRating=$userAgeRating)"
    }


}
