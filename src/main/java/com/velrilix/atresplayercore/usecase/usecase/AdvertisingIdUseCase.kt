package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.AdvertisingIdBO
import io.reactivex.Single

/**
 * getAdvertisingId returns at once, null while no id is known. The Single variants run only when
 * subscribed.
 */
interface AdvertisingIdUseCase {
    fun getAdvertisingId(): AdvertisingIdBO?
    fun getAdvertisingIdSingle(): Single<AdvertisingIdBO>
    fun fetchAdvertisingId(): Single<AdvertisingIdBO>

}
