package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.ProfileBO
import com.velrilix.atresplayercore.usecase.entity.ProfileConcurrentOptions
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface ProfileUseCase2 {
    fun selectProfile(profileId: String): Completable
    /**
     * getCurrentProfile is an Observable and may emit many times. getActiveProfile and
     * getProfileConcurrentOptions each yield a single value.
     */
    fun getCurrentProfile(): Observable<ProfileBO>
    fun getActiveProfile(): Single<ProfileBO>
    fun getProfileConcurrentOptions(): Single<ProfileConcurrentOptions>
    fun clearProfileData(): Completable
    fun getProfiles(): Observable<List<ProfileBO>>
    fun observeProfileChange(): Completable
}
