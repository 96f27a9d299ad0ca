/*
 * Keeps the current user and the logged-in flag in two BehaviorSubjects, so each new subscriber
 * gets the latest value straight away.
 */
package com.velrilix.atresplayercore.data.entity

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class LoginData {
    private val loggedInSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val userDataSubject: BehaviorSubject<UserDataDTO> = BehaviorSubject.createDefault(UserDataDTO())

    init {
        // At this point the flag is still false, so this call changes nothing.
        updateUserData(null)
    }

    fun getUserData(): Observable<UserDataDTO> = userDataSubject

    fun getLoggedIn(): Observable<Boolean> = loggedInSubject

    fun refreshLoginState() {
        // Emits the current flag again so subscribers react even though nothing has changed.
        loggedInSubject.onNext(loggedInSubject.value ?: false)
    }

    fun updateUserData(value: UserDataDTO?) {
        if (value != null) {
            userDataSubject.onNext(value)
            // The flag is emitted only when it goes from false to true, and a null user is emitted
            // only while logged in.
            if (loggedInSubject.value == false) loggedInSubject.onNext(true)
        } else if (loggedInSubject.value == true) {
            userDataSubject.onNext(UserDataDTO())
            loggedInSubject.onNext(false)
        }
    }
}
