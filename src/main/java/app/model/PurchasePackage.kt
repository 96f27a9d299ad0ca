package app.model

/**
 * A package the user has acquired.
 */
data class PurchasePackage(
    val user: String,
    val id: String,
    val isPremium: Boolean,
    val name: String,
    val periodFrequency: Int,
    val periodType: String,
    val maxProfiles: Int,
    val maxQuality: Int,
    val allowsDownload: Boolean,
    val cookiesPackage: Boolean,
)
