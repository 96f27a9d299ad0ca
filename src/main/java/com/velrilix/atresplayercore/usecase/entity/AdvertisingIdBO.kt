/*
 * An advertising identifier together with the kind of id it is.
 */
package com.velrilix.atresplayercore.usecase.entity

data class AdvertisingIdBO(
    val id: String,
    val type: AdvertisingIdType
) {
    enum class AdvertisingIdType {
        GOOGLE,
        AMAZON,
        HUAWEI,
        UUID
    }
}
