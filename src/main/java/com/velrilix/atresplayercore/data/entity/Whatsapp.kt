/*
 * Holds private quote and separator strings from the JSON keys "quote" and "separator". There are
 * no accessors, so these values only show up through equals, hashCode and toString.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

class Whatsapp {
    @SerializedName("quote")
    private var quote: String? = null
    @SerializedName("separator")
    private var separator: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Whatsapp) return false

        if (quote != other.quote) return false
        if (separator != other.separator) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, if quote hashes to 1 and separator is null, the result is 1*31+0 = 31.
        var result = quote?.hashCode() ?: 0
        result = 31 * result + (separator?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Whatsapp(quote=$quote, separator=$separator)"
    }

}
