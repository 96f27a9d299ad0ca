/*
 * Mutable holder whose advertising ID may be null or replaced later.
 */
package com.velrilix.atresplayercore.data.entity

data class AdvertisingIdData(
    var advertisingIdDTO: AdvertisingIdDTO?
)
