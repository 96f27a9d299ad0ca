/*
 * Serves the profiles timer from a local holder, fetches a limit from the property service, and
 * refreshes the holder's timestamp only once the Completable is subscribed.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.ProfilesCacheTimer

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

class ProfilesRepositoryImpl @Inject constructor(private val propertiesService: PropertyService,private val profilesCacheTimer: ProfilesCacheTimer) : ProfilesRepository {

    override fun getCacheTimer(): Single<Long> {
        // Precondition: timestamp is non-null; it is read eagerly when this method runs, not at
        // subscription.
        return Single.just(profilesCacheTimer.timestamp!!)
    }

    override fun fetchCacheTimer(): Single<Long> {
        return propertiesService.getProfileBackgroundLimit()
    }

    override fun resetCacheTimer(): Completable {
        return Completable.fromRunnable {
            profilesCacheTimer.updateTimestamp()
        }
    }
}
