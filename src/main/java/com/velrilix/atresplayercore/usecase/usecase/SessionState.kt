/*
 * Declares session queries for login and subscription state, plus session clearing as a
 * Completable.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Completable
import io.reactivex.Single

interface SessionState {

    fun isLoggedIn() : Single<Boolean>

    fun hasSubscription() : Single<Boolean>

    fun clearSession() : Completable
}
