/*
 * Wraps ProfilesApi: unsuccessful profile-list responses become ProfileApiException, and profile
 * selection passes through unchanged.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.ProfilesDTO
import com.velrilix.atresplayercore.data.error.ProfileApiException
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

class ProfilesRepositoryImpl3 @Inject constructor(
    private val profileService: ProfilesApi
) : ProfilesRepository3 {

    override fun getProfiles(): Observable<ProfilesDTO> =
        profileService.getProfiles().flatMap {
            if (it.isSuccessful) {
                // RxJava 2 rejects null items, so a successful reply with no body ends the stream
                // with an error.
                Observable.just(it.body())
            } else {
                Observable.error(ProfileApiException(it.code(), it.errorBody()))
            }
        }

    override fun selectProfile(profileId: String): Completable =
        profileService.selectProfile(profileId)
}
