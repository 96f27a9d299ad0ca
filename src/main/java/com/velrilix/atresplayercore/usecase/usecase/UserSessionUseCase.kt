/*
 * Declares the session contract: login state, premium and subscription flags, user data, data
 * updates and token as Observables, and logout as a Completable.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.UserDataBO

import io.reactivex.Completable
import io.reactivex.Observable

interface UserSessionUseCase {


    fun getLoginState(): Observable<Boolean>

    fun getUserData(): Observable<UserDataBO>

    fun getUserDataUpdates() : Observable<UserDataBO>

    fun getUserToken(): Observable<String>

    fun isPremium(): Observable<Boolean>

    fun isSubscribed(): Observable<Boolean>

    fun logout(): Completable
}
