/*
 * Covers session, login and account actions: redirect and session URLs, PIN fetch and check,
 * password and email changes, purchase updates, packages and user data.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.PackageDTO
import com.velrilix.atresplayercore.data.entity.PinDTO
import com.velrilix.atresplayercore.data.entity.UserDataDTO

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.net.URISyntaxException

interface UserRepository  {

    fun setContentStatus(contentId: String): Completable

    fun getRedirectUrl(url:String): Observable<String>

    fun getSessionUrl(): Observable<String>

    fun login(username: String, password: String): Completable

    fun logout(): Completable

    fun getPin(type: String): Single<PinDTO>

    fun verifyPin(pin: String, type: String): Completable

    fun updatePurchases(user: String): Completable

    fun changePassword(currentPassword: String,newPassword: String,invalidateSessions:Boolean): Completable

    fun changeEmail(email: String): Completable

    fun getPackages(): Observable<List<PackageDTO>>

    fun getUserData(): Observable<UserDataDTO>

    fun clearSession()

    /**
     * Default method: clearing the cookie is the same as clearing the session unless an
     * implementation overrides it.
     */
    fun clearCookie() = clearSession()

    @Throws(URISyntaxException::class)
    fun restoreSession(sessionId:String)

    fun clearCache():Completable

}
