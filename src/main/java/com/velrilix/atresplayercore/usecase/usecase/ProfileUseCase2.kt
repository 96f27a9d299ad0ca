package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.ProfileBO
import com.velrilix.atresplayercore.usecase.entity.ProfileConcurrentOptions
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface ProfileUseCase2 {
    fun selectProfile(profileId: String): Completable
    /**
     * getProfile is an Observable and may emit many times. getActiveProfile and
     * getConcurrentOptions each yield a single value.
     */
    fun getProfile(): Observable<ProfileBO>
    fun getActiveProfile(): Single<ProfileBO>
    fun getConcurrentOptions(): Single<ProfileConcurrentOptions>
    fun clearActiveProfile(): Completable
    fun getProfiles(): Observable<List<ProfileBO>>
    fun resetProfiles(): Completable
}
