package com.dordano.sibbocmp2

import android.content.Context
import com.google.gson.Gson
import com.dordano.sibbocmp2.lib.SaveTCDataSharedPreferences
import com.dordano.sibbocmp2.util.toMap
import org.json.JSONObject

/**
 * Helper class to check the status of vendor consents
 * Vendor consent information is read from the stored IAB TCF vendor consents string
 */
class ConsentStatusHelper (context: Context) {
    private var TCData = SaveTCDataSharedPreferences(context)
    private val gson = Gson()

    fun getConsentString(): String? {
        return TCData.iabtcftcString
    }

    //Returns a boolean (null if the vendor id is not positive)
    fun getConsentVendorStatus(vendor: Int): Boolean? {
        if (vendor <= 0) return null
        val vendorConsents = TCData.iabtcfVendorConsents
        if (vendorConsents != null) {
            return when {
                // The string is indexed 1-based by vendor id, so vendor 3 reads index 2. Ids past
                // its end, or no stored string, give false; any character but "0" counts as
                // consent.
                vendor > vendorConsents.length -> false
                vendorConsents.substring(vendor - 1, vendor) != "0" -> true
                else -> false
            }
        }
        return false
    }

    fun getThirdDataConsentVendorStatus(vendor: String?): Boolean? {
        val thirdData = TCData.sibboOtherVendors
        if (thirdData != null) {
            // Returns null when nothing is stored. Otherwise it is true only if the vendor's value
            // is "1", so an absent vendor gives false.
            return JSONObject(thirdData).toMap()?.get(vendor) == "1"
        }
        return null
    }
}
