/*
 * Exposes account and session state as Rx streams, and most calls go straight to the user-data
 * repository. Each user-data DTO is paired with a session URL from the login repository and mapped
 * into a UserDataBO. getUserToken and isPremium start from the user-data snapshot's email and then
 * query purchases or points. The class holds no mutable state of its own.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.database.AppDatabase
import com.velrilix.atresplayercore.data.entity.UserDataDTO
import com.velrilix.atresplayercore.data.repository.AccountRepository
import com.velrilix.atresplayercore.data.repository.UserDataRepository
import com.velrilix.atresplayercore.data.repository.UserRepository
import com.velrilix.atresplayercore.usecase.entity.UserDataBO
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import mapper.UserDataMapper

class AccountUseCaseImpl @Inject constructor(
    private val loginRepository: UserRepository,
    private val accountRepository: UserDataRepository,
    private val accountApiRepository: AccountRepository,
    private val userDataMapper: UserDataMapper,
    private val appDatabase: AppDatabase
) : UserSessionUseCase {

    companion object {
    }

    /**
     * concatMap waits for each DTO's session-URL lookup to finish before mapping the next DTO, so
     * the output keeps the order the source emitted.
     */
    private fun concatMapUserData(userDataObservable: Observable<UserDataDTO>): Observable<UserDataBO> {
        return userDataObservable.concatMap { userData ->
            getCookieAndUserData(
                userData
            )
        }
    }

    private fun getCookieAndUserData(userData: UserDataDTO): Observable<UserDataBO> {
        // Each DTO starts a fresh getSessionUrl call, and one DTO yields as many BOs as that call
        // emits.
        return loginRepository.getSessionUrl().map { url -> userDataMapper.toUserDataBO(userData, url) }
    }

    override fun isSubscribed(): Observable<Boolean> {
        return accountRepository.isSubscribed()
    }

    override fun getLoginState(): Observable<Boolean> {
        return accountRepository.isLoggedIn()
    }

    /**
     * Uses the same mapping as getUserDataUpdates, but reads from the cached user data instead of
     * the snapshot.
     */
    override fun getUserData() = concatMapUserData(accountRepository.getUserDataCached())


    override fun logout(): Completable = accountRepository.deleteAccount()

    override fun getUserToken(): Observable<String> {
        // With no email, emits "Gratis". Otherwise it waits one second, then takes the value of
        // the first package's "internalDevName" field. An empty list, null fields or a missing key
        // all give "Gratis". For example, [{fields:[internalDevName=X]}] gives "X".
        return accountRepository.getUserDataSnapshot().concatMap { userData ->
            userData.email?.let { user ->
                Observable.timer(1, TimeUnit.SECONDS).concatMap {
                    accountRepository.getPurchasesPackages(user).map { purchasesPackages ->
                        if (purchasesPackages.isNotEmpty()) {
                            purchasesPackages.first().fields?.firstOrNull { product -> product.key == "internalDevName" }?.value
                                ?: "Gratis"
                        } else "Gratis"
                    }
                }
            } ?: Observable.just("Gratis")
        }
    }

    override fun getUserDataUpdates(): Observable<UserDataBO> {
        return concatMapUserData(accountRepository.getUserDataSnapshot())
    }

    override fun isPremium(): Observable<Boolean> {
        // Any points count other than zero counts as premium, so a negative count also gives true.
        // A missing email gives false.
        return accountRepository.getUserDataSnapshot().concatMap { userData ->
            userData.email?.let { email ->
                accountRepository.getPoints(email).map { count ->
                    count != 0
                }
            } ?: Observable.just(false)
        }
    }

}
