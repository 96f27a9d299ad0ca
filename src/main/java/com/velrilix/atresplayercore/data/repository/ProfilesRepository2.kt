package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.MaxProfilesAllowDTO
import com.velrilix.atresplayercore.data.entity.ProfilesDTO
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Every read and write may carry null, so callers must treat an absent profile set or limit as a
 * normal value, not an error.
 */
interface ProfilesRepository2 {
    /**
     * Emits ProfilesDTO every time the stored profiles change
     */
    fun observeProfiles(): Observable<ProfilesDTO>

    /**
     * Get the stored Profile
     */
    fun getProfiles(): Single<ProfilesDTO>


    /**
     * Store maxProfilesAllow data
     */
    fun updateMaxProfilesAllow(maxProfilesAllowDTO: MaxProfilesAllowDTO): Single<MaxProfilesAllowDTO>


    /**
     * Store profiles data
     */
    fun updateProfiles(profilesDTO : ProfilesDTO) : Single<ProfilesDTO>

    /**
     * Clears all stored profiles
     */
    fun clearProfiles(): Completable

    /**
     * Get Active Profile
     */
    fun getSelectedProfile(): Single<ProfilesDTO>

    /**
     * Get max profiles allow
     */
    fun getMaxProfilesAllow(): Single<MaxProfilesAllowDTO>

}
