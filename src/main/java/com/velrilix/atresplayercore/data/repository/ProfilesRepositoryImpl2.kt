/*
 * Adapts the profiles data holder to the repository interface, exposing its streams directly and
 * wrapping writes in Rx types.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.MaxProfilesAllowDTO
import com.velrilix.atresplayercore.data.entity.ProfilesDTO
import com.velrilix.atresplayercore.data.entity.ProfilesData
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class ProfilesRepositoryImpl2 @Inject constructor(
    private val profilesData: ProfilesData
) : ProfilesRepository2 {

    override fun observeProfiles(): Observable<ProfilesDTO> {
        return profilesData.getObservableCurrentProfile()
    }

    override fun getProfiles() = profilesData.getCurrentProfileSingle()

    override fun getSelectedProfile() = profilesData.getProfilesSingle()

    override fun updateProfiles(profilesDTO: ProfilesDTO): Single<ProfilesDTO> {
        // The write runs inside map, so it happens on each subscription rather than when this
        // method is called. Nothing is written if the Single is never subscribed.
        return Single.just(profilesDTO).map {
            profilesData.updateProfiles(profilesDTO)
            it
        }
    }

    override fun updateMaxProfilesAllow(maxProfilesAllowDTO: MaxProfilesAllowDTO): Single<MaxProfilesAllowDTO> {
        // Same deferred pattern: the limit is stored only once the Single is subscribed.
        return Single.just(maxProfilesAllowDTO).map {
            profilesData.setMaxProfilesAllow(it)
            it
        }
    }

    override fun getMaxProfilesAllow() = profilesData.getMaxProfilesAllowSingle()

    override fun clearProfiles(): Completable {
        // fromRunnable likewise defers the reset until subscription and runs it again for each
        // subscriber.
        return Completable.fromRunnable {
            profilesData.reset()
        }
    }
}
