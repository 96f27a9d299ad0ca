/*
 * Reads, fetches and resets a cached profiles timer value.
 */
package com.velrilix.atresplayercore.data.repository

import io.reactivex.Completable
import io.reactivex.Single

interface ProfilesRepository {
    fun getCacheTimer(): Single<Long>
    fun fetchCacheTimer(): Single<Long>
    fun resetCacheTimer(): Completable
}
