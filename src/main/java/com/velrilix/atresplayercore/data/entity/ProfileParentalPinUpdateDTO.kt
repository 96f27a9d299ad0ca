/*
 * Gson-mapped pin change request. The currentPin property is serialized under the JSON key
 * actualPin.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class ProfileParentalPinUpdateDTO(
        @SerializedName("actualPin") val currentPin: String?,
        @SerializedName("newPin") val newPin: String?) {

    /**
     * The output uses property names, so actualPin appears as currentPin.
     */
    override fun toString(): String {
        return "ProfileParentalPinUpdateDTO(currentPin=$currentPin, newPin=$newPin)"
    }
}
