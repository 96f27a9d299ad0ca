/*
 * Declares the login contract. Login navigation is fetched or observed as RxJava Observables. User
 * data, by session or current, and a credential login each return a Single of UserDataBO. Fetching
 * a URL's content returns a stream of strings.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.LoginNavigationBO
import com.velrilix.atresplayercore.usecase.entity.LoginNavigationResponse
import com.velrilix.atresplayercore.usecase.entity.UserDataBO

import io.reactivex.Observable
import io.reactivex.Single

interface LoginUseCase {
    fun getLoginNavigation(loginNavigationBO: LoginNavigationBO): Observable<LoginNavigationResponse>
    fun observeLoginNavigation(): Observable<LoginNavigationResponse>
    fun getUserDataBySession(sessionId: String): Single<UserDataBO>
    fun getUserData(): Single<UserDataBO>
    fun loginWithCredentials(username: String, password: String): Single<UserDataBO>
    fun fetchUrlContent(url: String): Observable<String>
}
