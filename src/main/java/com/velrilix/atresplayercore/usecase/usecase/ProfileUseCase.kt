package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.ProfileBO
import com.velrilix.atresplayercore.usecase.entity.ProfileConcurrentOptions
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The profiles of the logged user: the remote list kept in step with the local copy, and the
 * selected one.
 */
interface ProfileUseCase {
    fun selectProfile(profileId: String): Completable
    fun getCurrentProfile(): Observable<ProfileBO>
    fun getActiveProfile(): Single<ProfileBO>
    fun getProfileConcurrentOptions(): Single<ProfileConcurrentOptions>
    fun clearProfileData(): Completable
    fun getProfiles(): Observable<List<ProfileBO>>
    fun observeProfileChange(): Completable
}
