/*
 * Declares access to an advertising id: a nullable direct read, plus Single-returning fetch and
 * refresh calls.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.AdvertisingIdDTO
import io.reactivex.Single

interface AdvertisingIdRepository {
    fun getAdvertisingId(): AdvertisingIdDTO?
    fun fetchAdvertisingId(): Single<AdvertisingIdDTO>
    fun refreshAdvertisingId(): Single<AdvertisingIdDTO>
}
