/*
 * Stores and reads consent data in the app's default SharedPreferences. saveTCData flattens a
 * TCDataEntity and its nested vendor, purpose and publisher entities into IABTCF_ keys, the other
 * save methods write the third-party string, device id, vendor list version, timestamp and visit
 * date, and the getters read them back with fixed defaults. All writes go through one Editor
 * created at construction, and each save method ends with apply, so reads see the values at once
 * while disk writes happen in the background. deleteAllPreferences clears every stored key except
 * the visit date.
 */
package com.dordano.sibbocmp2.lib

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.dordano.sibbocmp2.entity.TCDataEntity
import com.dordano.sibbocmp2.interfaces.TCDataAccessInterface

internal class SaveTCDataSharedPreferences(context: Context) :
    TCDataAccessInterface {
    private var sharedPreferences: SharedPreferences

    /**
     * Created once and reused by every writer, so the puts made between two apply calls are
     * committed together; a write method that skipped apply would leave its values pending for the
     * next one.
     */
    private var editor: SharedPreferences.Editor

    init {
        // Uses the package-wide default preferences file, so these keys share a namespace with any
        // other default-preferences keys in the app.
        sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)
        editor = sharedPreferences.edit()
    }

    /**
     * Overwrites any earlier visit value; the string is stored as passed, with no format check.
     */
    fun saveCMPVisitDate(dateAndTime: String) {
        editor.putString(CMP_VISIT_KEY, dateAndTime)
        editor.apply()
    }

    /**
     * Returns an empty string, not null, when no visit has been saved, unlike the other string
     * getters.
     */
    override fun getCMPLastVisitDate(): String? =
        sharedPreferences.getString(CMP_VISIT_KEY, "")

    /**
     * Int getters return 0 for a missing key; for the flags that saveTCData stores as 1 or 0, this
     * reads the same as false.
     */
    override fun getIABTCFCmpSdkID(): Int =
        sharedPreferences.getInt(IABTCF_CmpSdkID_KEY, 0)

    override fun getIABTCFCmpSdkVersion(): Int =
        sharedPreferences.getInt(IABTCF_CmpSdkVersion_KEY, 0)

    override fun getIABTCFPolicyVersion(): Int =
        sharedPreferences.getInt(IABTCF_PolicyVersion_KEY, 0)

    override fun getIABTCFUseNonStandardStacks(): Int =
        sharedPreferences.getInt(IABTCF_UseNonStandardStacks_KEY, 0)

    override fun getIABTCFGdprApplies(): Int =
        sharedPreferences.getInt(IABTCF_GDPRApplies_KEY, 0)

    override fun getIABTCFPurposeOneTreatment(): Int =
        sharedPreferences.getInt(IABTCF_PurposeOneTreatment_KEY, 0)

    /**
     * String getters return null for a missing key, and also after saveTCData wrote a null field,
     * because putString with null removes the key.
     */
    override fun getIABTCFAddtlConsent(): String? =
        sharedPreferences.getString(IABTCF_AddtlConsent_KEY, null)

    override fun getIABTCFPublisherCC(): String? =
        sharedPreferences.getString(IABTCF_PublisherCC_KEY, null)

    override fun getIABTCFTCString(): String? =
        sharedPreferences.getString(IABTCF_TCString_KEY, null)

    override fun getIABTCFVendorConsents(): String? =
        sharedPreferences.getString(IABTCF_VendorConsents_KEY, null)

    override fun getIABTCFVendorLegitimateInterests(): String? =
        sharedPreferences.getString(IABTCF_VendorLegitimateInterests_KEY, null)

    override fun getIABTCFPurposeConsents(): String? =
        sharedPreferences.getString(IABTCF_PurposeConsents_KEY, null)

    override fun getIABTCFPurposeLegitimateInterests(): String? =
        sharedPreferences.getString(IABTCF_PurposeLegitimateInterests_KEY, null)

    override fun getIABTCFSpecialFeaturesOptIns(): String? =
        sharedPreferences.getString(IABTCF_SpecialFeaturesOptIns_KEY, null)

    override fun getIABTCFPublisherConsent(): String? =
        sharedPreferences.getString(IABTCF_PublisherConsents_KEY, null)

    override fun getIABTCFPublisherLegitimateInterests(): String? =
        sharedPreferences.getString(IABTCF_PublisherLegitimateInterests_KEY, null)

    override fun getIABTCFPublisherCustomPurposesConsents(): String? =
        sharedPreferences.getString(IABTCF_PublisherCustomPurposesConsents_KEY, null)

    override fun getIABTCFPublisherCustomPurposesLegitimateInterests(): String? =
        sharedPreferences.getString(
            IABTCF_PublisherCustomPurposesLegitimateInterests_KEY,
            null
        )

    override fun getSibboOtherVendors(): String? =
        sharedPreferences.getString(Sibbo_third_KEY, null)

    override fun getSibboDeviceId(): String? = sharedPreferences.getString(Sibbo_deviceID_KEY, null)

    /**
     * Both the version and the timestamp stay at 0 until saveVersionAndTimestamp has run once; the
     * timestamp is in whole seconds.
     */
    override fun getSibboVendorListVersion(): Int =
        sharedPreferences.getInt(Sibbo_vendorListVersion_KEY, 0)

    override fun getSibboTimeStamp(): Long = sharedPreferences.getLong(Sibbo_timestamp_KEY, 0)

    /**
     * CMP_VISIT_KEY is not in this list, so the last visit date survives a reset while all consent
     * and Sibbo values go back to their getter defaults.
     */
    fun deleteAllPreferences() {
        editor.remove(IABTCF_CmpSdkID_KEY)
        editor.remove(IABTCF_CmpSdkVersion_KEY)
        editor.remove(IABTCF_PolicyVersion_KEY)
        editor.remove(IABTCF_GDPRApplies_KEY)
        editor.remove(IABTCF_PublisherCC_KEY)
        editor.remove(IABTCF_PurposeOneTreatment_KEY)
        editor.remove(IABTCF_UseNonStandardStacks_KEY)
        editor.remove(IABTCF_TCString_KEY)
        editor.remove(IABTCF_VendorConsents_KEY)
        editor.remove(IABTCF_VendorLegitimateInterests_KEY)
        editor.remove(IABTCF_PurposeConsents_KEY)
        editor.remove(IABTCF_PurposeLegitimateInterests_KEY)
        editor.remove(IABTCF_SpecialFeaturesOptIns_KEY)
        editor.remove(IABTCF_PublisherConsents_KEY)
        editor.remove(IABTCF_PublisherLegitimateInterests_KEY)
        editor.remove(IABTCF_PublisherCustomPurposesConsents_KEY)
        editor.remove(IABTCF_PublisherCustomPurposesLegitimateInterests_KEY)
        editor.remove(IABTCF_AddtlConsent_KEY)
        editor.remove(Sibbo_third_KEY)
        editor.remove(Sibbo_deviceID_KEY)
        editor.remove(Sibbo_vendorListVersion_KEY)
        editor.remove(Sibbo_timestamp_KEY)
        editor.apply()
    }

    /**
     * Writes only the IABTCF_ keys; the Sibbo_ keys and the visit date are left as they are, and
     * all values land in one apply.
     */
    fun saveTCData(tcData: TCDataEntity) {
        editor.putInt(IABTCF_CmpSdkID_KEY, tcData.IABTCF_CmpSdkID)
        editor.putInt(IABTCF_CmpSdkVersion_KEY, tcData.IABTCF_CmpSdkVersion)
        editor.putInt(IABTCF_PolicyVersion_KEY, tcData.IABTCF_PolicyVersion)
        // gdprApplies and purposeOneTreatment are nullable: only true stores 1, so null and false
        // both store 0.
        editor.putInt(IABTCF_GDPRApplies_KEY, if (tcData.IABTCF_gdprApplies == true) 1 else 0)
        editor.putString(IABTCF_PublisherCC_KEY, tcData.IABTCF_PublisherCC)
        editor.putInt(IABTCF_PurposeOneTreatment_KEY, if (tcData.IABTCF_purposeOneTreatment == true) 1 else 0)
        // useNonStandardStacks is a plain Boolean, so it maps straight to 1 or 0.
        editor.putInt(IABTCF_UseNonStandardStacks_KEY, if (tcData.IABTCF_useNonStandardStacks) 1 else 0)
        editor.putString(IABTCF_TCString_KEY, tcData.IABTCF_TCString)
        // Vendor and purpose strings come from nested entities; a null field here removes the
        // stored key instead of storing null.
        editor.putString(
            IABTCF_VendorConsents_KEY,
            tcData.vendorEntity.IABTCF_VendorConsents
        )
        editor.putString(
            IABTCF_VendorLegitimateInterests_KEY,
            tcData.vendorEntity.IABTCF_VendorLegitimateInterests
        )
        editor.putString(
            IABTCF_PurposeConsents_KEY,
            tcData.purposeEntity.IABTCF_PurposeConsents
        )
        editor.putString(
            IABTCF_PurposeLegitimateInterests_KEY,
            tcData.purposeEntity.IABTCF_PurposeLegitimateInterests
        )
        editor.putString(
            IABTCF_SpecialFeaturesOptIns_KEY,
            tcData.IABTCF_SpecialFeaturesOptIns
        )
        editor.putString(
            IABTCF_PublisherConsents_KEY,
            tcData.publisherEntity.IABTCF_PublisherConsent
        )
        editor.putString(
            IABTCF_PublisherLegitimateInterests_KEY,
            tcData.publisherEntity.IABTCF_PublisherLegitimateInterests
        )
        // Custom purpose values sit one level deeper, under the publisher entity's
        // CustomPurposeEntity.
        editor.putString(
            IABTCF_PublisherCustomPurposesConsents_KEY,
            tcData.publisherEntity.CustomPurposeEntity.IABTCF_PublisherCustomPurposeConsents
        )
        editor.putString(
            IABTCF_PublisherCustomPurposesLegitimateInterests_KEY,
            tcData.publisherEntity.CustomPurposeEntity.IABTCF_PublisherCustomPurposesLegitimateInterests
        )
        editor.putString(IABTCF_AddtlConsent_KEY, tcData.IABTCF_AddtlConsent)
        editor.apply()
    }

    /**
     * Stores the third-party string as given; getSibboOtherVendors returns it unchanged.
     */
    fun saveThirdData(thirdData: String) {
        editor.putString(Sibbo_third_KEY, thirdData)
        editor.apply()
    }

    fun saveDeviceID(deviceID: String) {
        editor.putString(Sibbo_deviceID_KEY, deviceID)
        editor.apply()
    }

    fun saveVersionAndTimestamp(version: Int) {
        editor.putInt(Sibbo_vendorListVersion_KEY, version)
        // Integer division truncates to whole seconds since the epoch; for example, 12,345 ms
        // gives 12.
        val secondsFromMilliseconds = System.currentTimeMillis() / 1000
        editor.putLong(Sibbo_timestamp_KEY, secondsFromMilliseconds )
        editor.apply()
    }

    /**
     * Key names shared by the writers and the getters; readers must use the same strings, so
     * renaming a value here orphans data saved under the old name.
     */
    companion object {
        private const val CMP_VISIT_KEY = "CMP_VISIT"
        private const val IABTCF_CmpSdkID_KEY = "IABTCF_CmpSdkID"
        private const val IABTCF_CmpSdkVersion_KEY = "IABTCF_CmpSdkVersion"
        private const val IABTCF_PolicyVersion_KEY = "IABTCF_PolicyVersion"
        private const val IABTCF_GDPRApplies_KEY = "IABTCF_gdprApplies"
        private const val IABTCF_PublisherCC_KEY = "IABTCF_PublisherCC"
        private const val IABTCF_PurposeOneTreatment_KEY = "IABTCF_PurposeOneTreatment"
        private const val IABTCF_UseNonStandardStacks_KEY = "IABTCF_UseNonStandardStacks"
        private const val IABTCF_TCString_KEY = "IABTCF_TCString"
        private const val IABTCF_VendorConsents_KEY = "IABTCF_VendorConsents"
        private const val IABTCF_VendorLegitimateInterests_KEY =
            "IABTCF_VendorLegitimateInterests"
        private const val IABTCF_PurposeConsents_KEY = "IABTCF_PurposeConsents"
        private const val IABTCF_PurposeLegitimateInterests_KEY =
            "IABTCF_PurposeLegitimateInterests"
        private const val IABTCF_SpecialFeaturesOptIns_KEY = "IABTCF_SpecialFeaturesOptIns"
        private const val IABTCF_PublisherConsents_KEY = "IABTCF_PublisherConsent"
        private const val IABTCF_PublisherLegitimateInterests_KEY =
            "IABTCF_PublisherLegitimateInterests"
        private const val IABTCF_PublisherCustomPurposesConsents_KEY =
            "IABTCF_PublisherCustomPurposesConsents"
        private const val IABTCF_PublisherCustomPurposesLegitimateInterests_KEY =
            "IABTCF_PublisherCustomPurposesLegitimateInterests"
        private const val IABTCF_AddtlConsent_KEY = "IABTCF_AddtlConsent"
        private const val Sibbo_third_KEY = "Sibbo_other_vendors"
        private const val Sibbo_deviceID_KEY = "Sibbo_deviceID"
        private const val Sibbo_vendorListVersion_KEY = "Sibbo_vendorListVersion"
        private const val Sibbo_timestamp_KEY = "Sibbo_timestamp"
    }
}
