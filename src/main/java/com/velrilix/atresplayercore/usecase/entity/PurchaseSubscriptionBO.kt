/*
 * Holds one subscription purchase as read-only values, mostly nullable, with nested package,
 * attributes and pending-event objects.
 */
package com.velrilix.atresplayercore.usecase.entity

/**
 * This is a plain class, not a data class, so instances compare by identity and have no copy.
 * premium, renewalPending and isApple default to false, but the parameters after them have no
 * defaults, so skipping them needs named arguments. subscripcionDate is a String, whereas the
 * other dates are Long.
 */
class PurchaseSubscriptionBO(val id: String?,
                             val userId: String?,
                             val packageId: String?,
                             val subscripcionDate: String?,
                             val amount: Double?,
                             val currency: String?,
                             val sinceDate: Long?,
                             val untilDate: Long?,
                             val status: String?,
                             val premium: Boolean = false,
                             val ticket: String?,
                             val recurrentAgreementId: String?,
                             val country: String?,
                             val lastStatusModifiedDate: Long?,
                             val periodType: String?,
                             val periodFrequency: String?,
                             val firstSubscriptionCountry: String?,
                             val paymentCountry: String?,
                             val cancelDate: Long?,
                             val renewalPending: Boolean = false,
                             val isApple: Boolean = false,
                             val title: String?,
                             val packageBo: PackageSubscriptionBO?,
                             val userOfferId: String?,
                             val attributes: AttributesBO?,
                             val pendingEventBO: PendingEventBO?
)
