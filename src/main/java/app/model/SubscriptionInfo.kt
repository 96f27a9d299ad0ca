/*
 * Immutable holder of subscription details; not a data class, so equality is by identity.
 */
package app.model

class SubscriptionInfo (
    val user: String,
    val id: String,
    val isPremium: Boolean,
    val name: String,
    val periodFrequency: Int,
    val periodType: String,
    val maxProfiles: Int,
    val maxQuality: Int,
    val allowsDownload: Boolean,
    val cookiesPackage: Boolean
)
