/*
 * Gson-mapped wrapper that carries a single nullable pin under the JSON key pin.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class ProfileParentalPinDTO(@SerializedName("pin") val pin: String?)
