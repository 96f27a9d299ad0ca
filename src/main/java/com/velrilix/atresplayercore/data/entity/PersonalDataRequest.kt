/*
 * Carries first name, last name, gender and birthday as strings for Gson to serialize. The fields
 * are private and have no accessors, so apart from reflection only equals, hashCode and toString
 * reach them. All three use the same four fields in the same order.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

class PersonalDataRequest {
    @SerializedName(value = "firstName")
    private var firstName: String? = null

    @SerializedName(value = "lastName")
    private var lastName: String? = null

    @SerializedName(value = "gender")
    private var gender: String? = null

    @SerializedName(value = "birthday")
    private var birthday: String? = null


    /**
     * A null field matches only another null, so two requests with every field unset are equal and
     * share hash 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonalDataRequest) return false

        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (gender != other.gender) return false
        if (birthday != other.birthday) return false

        return true
    }

    override fun hashCode(): Int {
        var result = firstName?.hashCode() ?: 0
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        // birthday may be absent
        result = 31 * result + (birthday?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PersonalDataRequest(firstName=$firstName, lastName=$lastName, gender=$gender, birthday=$birthday)"
    }

}
