/*
 * Pairs an advertising identifier with the kind of source it came from.
 */
package com.velrilix.atresplayercore.data.entity

data class AdvertisingIdDTO(
    val id: String,
    val type: AdvertisingIdType
) {
    /**
     * Builds an equal copy from another instance.
     */
    constructor(advertisingIdDTO: AdvertisingIdDTO) : this(advertisingIdDTO.id, advertisingIdDTO.type)

    enum class AdvertisingIdType {
        GOOGLE,
        AMAZON,
        HUAWEI,
        UUID
    }
}
