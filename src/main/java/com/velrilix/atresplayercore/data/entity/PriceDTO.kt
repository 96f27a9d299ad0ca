/*
 * Holds a price as a Long amount, a currency text and a decimal place count. Gson fills it, and it
 * is compared by value across all three fields.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

class PriceDTO {
    @SerializedName(value = "amount")
    var amount: Long? = null
        private set

    @SerializedName(value = "currency")
    var currency: String? = null
        private set

    @SerializedName(value = "decimalPlaces")
    var decimalPlaces: Int? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriceDTO) return false

        if (amount != other.amount) return false
        if (currency != other.currency) return false
        if (decimalPlaces != other.decimalPlaces) return false

        return true
    }

    /**
     * For example, amount 100, currency null and decimalPlaces 2 give 100, then 31 * 100 + 0 =
     * 3100, then 31 * 3100 + 2 = 96102.
     */
    override fun hashCode(): Int {
        var result = amount?.hashCode() ?: 0
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (decimalPlaces?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PriceDTO(amount=$amount, currency=$currency, decimalPlaces=$decimalPlaces)"
    }
}
