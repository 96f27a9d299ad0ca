/*
 * Describes a configuration whose identity rests only on id, so price, label and offer fields
 * never affect equality.
 */
package com.velrilix.atresplayercore.usecase.entity

data class ConfigBO(
    var id: String,
    val periodType: String,
    val periodFrequency: Int,
    val label: String,
    val appleId: String,
    val googleId: String?,
    val amazonId: String?,
    val price: PriceBO,
    var type: String?,
    var configOfferId: String?,
    var offerId: String?,
    var offerTexts: HashMap<String, String>
) {

    override fun equals(other: Any?): Boolean {
        // A null or non-ConfigBO yields null here, and since id is non-null the comparison is
        // false.
        val product = other as? ConfigBO
        return id == product?.id
    }

    /**
     * Hashes id alone to match equals, so changing the var id inside a set or map key breaks
     * lookup.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
