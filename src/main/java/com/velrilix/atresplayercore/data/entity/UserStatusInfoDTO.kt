/*
 * Wraps the single string from the "status" JSON key. Two instances are equal exactly when their
 * statuses are equal, including when both are null.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

class UserStatusInfoDTO {
    @SerializedName("status")
    val status: String?

    constructor(status: String?) {
        this.status = status
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserStatusInfoDTO) return false

        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        // A null status gives a hash of 0.
        return status?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "UserStatusInfoDTO(status=$status)"
    }


}
