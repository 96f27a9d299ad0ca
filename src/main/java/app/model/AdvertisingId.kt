/*
 * Pairs an advertising identifier string with the kind of source it comes from.
 */
package app.model

data class AdvertisingId(
    val id: String,
    val type: AdvertisingIdType
    ) {
    enum class AdvertisingIdType {
        GOOGLE,
        AMAZON,
        HUAWEI,
        UUID
    }

    /**
     * Uses the label AdvertisingIdVO rather than the class name.
     */
    override fun toString(): String {
        return "AdvertisingIdVO(id=$id, type=$type)"
    }

}
