/*
 * Contract for loading the user's profiles and for selecting one of them by id.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.ProfilesDTO
import io.reactivex.Completable
import io.reactivex.Observable

interface ProfilesRepository3 {
    fun getProfiles(): Observable<ProfilesDTO>
    fun selectProfile(profileId: String): Completable
}
