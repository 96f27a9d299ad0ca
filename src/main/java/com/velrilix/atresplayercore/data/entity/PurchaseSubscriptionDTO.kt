/*
 * Gson-mapped subscription purchase record with nested package, attributes and pending-event
 * objects. Most fields are nullable. premium, renewalPending and isApple are non-null Booleans,
 * and amount is a Double. The hand-written toString lists every property by its Kotlin name.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Dates come in two forms: subscripcionDate is a String, while sinceDate, untilDate,
 * lastStatusModifiedDate and cancelDate are Long values. The class has no no-argument constructor,
 * so Gson skips the Kotlin constructor when it builds an instance. A missing or null key therefore
 * leaves the non-null Boolean properties at false instead of failing a null check.
 */
data class PurchaseSubscriptionDTO (
        @SerializedName("id") val id: String?,
        @SerializedName("userId") val userId: String?,
        @SerializedName("packageId") val packageId: String?,
        @SerializedName("subscripcionDate") val subscripcionDate: String?,
        @SerializedName("amount") val amount: Double?,
        @SerializedName("currency") val currency: String?,
        @SerializedName("sinceDate") val sinceDate: Long?,
        @SerializedName("untilDate") val untilDate: Long?,
        @SerializedName("status") val status: String?,
        @SerializedName("premium") val premium: Boolean,
        @SerializedName("ticket") val ticket: String?,
        @SerializedName("recurrentAgreementId") val recurrentAgreementId: String?,
        @SerializedName("country") val country: String?,
        @SerializedName("lastStatusModifiedDate") val lastStatusModifiedDate: Long?,
        @SerializedName("periodType") val periodType: String?,
        @SerializedName("periodFrequency") val periodFrequency: String?,
        @SerializedName("firstSubscriptionCountry") val firstSubscriptionCountry: String?,
        @SerializedName("paymentCountry") val paymentCountry: String?,
        @SerializedName("cancelDate") val cancelDate: Long?,
        @SerializedName("renewalPending") val renewalPending: Boolean,
        @SerializedName("isApple") val isApple: Boolean,
        @SerializedName("title") val title: String?,
        @SerializedName("packageBo") val packageBo: PackageSubscriptionDTO?,
        @SerializedName("userOfferId") val userOfferId: String?,
        @SerializedName("attributes") val attributes: AttributesDTO?,
        @SerializedName("pendingEvent") val pendingEvent: PendingEventDTO?
) {

    // Follows the default data class format, and the nested DTOs print through their own toString.
    override fun toString(): String {
        return "PurchaseSubscriptionDTO(id=$id, userId=$userId, packageId=$packageId, subscripcionDate=$subscripcionDate, amount=$amount," +
                " currency=$currency, sinceDate=$sinceDate, untilDate=$untilDate, status=$status, premium=$premium, ticket=$ticket," +
                " recurrentAgreementId=$recurrentAgreementId, country=$country, lastStatusModifiedDate=$lastStatusModifiedDate, " +
                "periodType=$periodType, periodFrequency=$periodFrequency, firstSubscriptionCountry=$firstSubscriptionCountry, " +
                "paymentCountry=$paymentCountry, cancelDate=$cancelDate, renewalPending=$renewalPending, isApple=$isApple, " +
                "title=$title, packageBo=$packageBo, userOfferId=$userOfferId, attributes=$attributes, pendingEvent=$pendingEvent)"
    }


}
