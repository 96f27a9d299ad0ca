/*
 * Builds user data in strict order: refresh the session cookie, fetch the user, load profiles,
 * store the user in the account repository, then map it with a freshly read cookie into a business
 * object. The whole chain is wrapped by retryObservableOnAuth with clearing user data as its
 * action.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.UserDataDTO
import com.velrilix.atresplayercore.data.repository.UserDataRepository
import com.velrilix.atresplayercore.data.repository.UserRepository
import com.velrilix.atresplayercore.usecase.entity.UserDataBO
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import mapper.UserDataMapper
import app.util2.retryObservableOnAuth

class UserDataUseCaseImpl @Inject constructor(
    private val loginRepository: UserRepository,
    private val accountRepository: UserDataRepository,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    private val userDataMapper: UserDataMapper,
    private val profileUseCase: ProfileUseCase
) : UserDataUseCase {
    /**
     * singleOrError fails the call unless the chain emits exactly one item, so extra cookie, user
     * or profile emissions become errors.
     */
    override fun getUserData(): Single<UserDataBO> =
        updateCookie().concatMap {
            loginRepository.getUserData()
                .concatMap { user ->
                    profileUseCase.getProfiles().map { _ -> user }
                }
                .concatMapSingle { accountRepository.updateUserData(it).toSingle { it } }
        }
            .concatMapUserData()
            .retryObservableOnAuth { clearUserDataUseCase.clearUserData() }
            .singleOrError()

    //region PRIVATE METHODS
    private fun Observable<UserDataDTO>.concatMapUserData(): Observable<UserDataBO> =
        this.concatMap { getCookieAndMapUserData(it) }

    private fun getCookie(): Observable<String> = loginRepository.getSessionUrl()

    private fun getCookieAndMapUserData(userData: UserDataDTO): Observable<UserDataBO> = getCookie().map {
        userDataMapper.toUserDataBO(userData, it)
    }

    // A session cookie clears the login cache before the cookie is passed on
    private fun updateCookie(): Observable<String> = getCookie().concatMap {
        if (it.contains("ATPSESSION")) {
            loginRepository.clearCache().andThen(Observable.just(it))
        } else {
            Observable.just(it)
        }
    }
    //endregion
}
