/*
 * Decides whether the user has granted full consent by combining a vendor status lookup with two
 * consent strings read from shared preferences on every call. hasAllConsents needs the vendor
 * check and both strings to pass matchesAllOnes; a failed read counts as not consented.
 */
package consent

import android.content.Context
import com.dordano.sibbocmp2.ConsentStatusHelper
import javax.inject.Inject
import javax.inject.Singleton
import preferences.SharedPreferencesProvider

@Singleton
class AdobeConsentUtils @Inject constructor(private val context: Context, private val consentStatusHelper: ConsentStatusHelper) {

    private fun isVendorConsented(): Boolean {
        val vendorListId = 565
        // A null status from the helper is treated as not consented.
        return consentStatusHelper.getConsentVendorStatus(vendorListId) ?: false
    }

    fun hasAllConsents(): Boolean {
        return isVendorConsented() && hasPurposeConsents() && hasCustomConsents()
    }

    fun hasPurposeConsents(): Boolean {
        return matchesAllOnes(getPurposeConsents())
    }

    fun hasCustomConsents(): Boolean {
        return matchesAllOnes(getCustomPurposesConsents())
    }

    /**
     * For example, "1111" gives true, while "1101" and null give false.
     */
    fun matchesAllOnes(purposeConsents: String?): Boolean =
        purposeConsents?.let { purpose ->
            consentPattern
                .matches(purpose)
        } ?: false

    /**
     * Any exception while reading turns into an empty string, which fails the all-ones pattern.
     */
    private fun getCustomPurposesConsents(): String = try {
        readPref("IABTCF_PublisherCustomPurposesConsents", "")
    } catch (e: Exception) {
        ""
    }

    private fun getPurposeConsents(): String = try {
        readPref("IABTCF_PurposeConsents", "")
    } catch (e: Exception) {
        ""
    }

    private fun readPref(key: String, defValue: String): String {
        return SharedPreferencesProvider.getSharedPreferences(context).getString(key, defValue) ?: defValue
    }

    companion object Factory {
        /**
         * The + needs at least one '1', so an empty string never matches.
         */
        private val consentPattern = Regex("^[1]+$") // regex that matches ones
    }

}
