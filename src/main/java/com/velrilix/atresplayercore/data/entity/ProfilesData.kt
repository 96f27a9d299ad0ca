/*
 * Holds in-memory profile state in three RxJava BehaviorSubjects, each seeded with a logged-out
 * default. updateProfiles pushes the full list and, when the current id changes, a list filtered
 * to that id. reset restores all three defaults. The Single getters read the latest value once,
 * while getObservableCurrentProfile also streams every later change.
 */
package com.velrilix.atresplayercore.data.entity

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class ProfilesData{

    private val maxProfilesAllowSubject= BehaviorSubject.createDefault(unLoggedMaxProfilesAllow)
    private val profilesSubject= BehaviorSubject.createDefault(unLoggedUser)

    private var currentProfileSubject = BehaviorSubject.createDefault(unLoggedUser)

    /**
     * firstOrError emits the subject's latest value, which is always present because every subject
     * starts with a default.
     */
    fun getProfilesSingle(): Single<ProfilesDTO>{
        return profilesSubject.firstOrError()
    }

    fun getMaxProfilesAllowSingle(): Single<MaxProfilesAllowDTO>{
        return maxProfilesAllowSubject.firstOrError()
    }

    fun getObservableCurrentProfile(): Observable<ProfilesDTO>{
        return currentProfileSubject
    }

    fun getCurrentProfileSingle(): Single<ProfilesDTO>{
        return getObservableCurrentProfile().firstOrError()
    }

    fun updateProfiles(newProfiles: ProfilesDTO){
        profilesSubject.onNext(newProfiles)
        // Because an unchanged id is skipped, subscribers see no new emission when only the fields
        // of the current profile change.
        if(newProfiles.current != currentProfileSubject.value?.current) {
            currentProfileSubject.onNext(
                    ProfilesDTO(newProfiles.profiles.filter { it.id == newProfiles.current }, newProfiles.current))
        }
    }

    fun setMaxProfilesAllow(maxProfilesAllowDTO: MaxProfilesAllowDTO){
        maxProfilesAllowSubject.onNext(maxProfilesAllowDTO)
    }

    /**
     * Each subject gets a freshly built default, so current-profile subscribers receive the
     * logged-out value right away.
     */
    fun reset() {
        profilesSubject.onNext(unLoggedUser)
        currentProfileSubject.onNext(unLoggedUser)
        maxProfilesAllowSubject.onNext(unLoggedMaxProfilesAllow)
    }

    private val unLoggedUser
        get() = ProfilesDTO(emptyList(), "")

    private val unLoggedMaxProfilesAllow
        get() = MaxProfilesAllowDTO(1, 1)
}
