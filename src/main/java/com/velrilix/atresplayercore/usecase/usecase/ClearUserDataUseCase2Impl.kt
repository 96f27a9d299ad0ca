/*
 * Delegates both calls straight to the new-user repository, adding no logic of its own.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.NewUserRepository
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class ClearUserDataUseCase2Impl @Inject constructor(
    private val newUserRepository: NewUserRepository
) : ClearUserDataUseCase2 {

    /**
     * Clearing is carried out as an increment of the repository's new-user count.
     */
    override fun clearUserData(): Completable = newUserRepository.incrementNewUserCount()

    override fun hasUserData(): Single<Boolean> = newUserRepository.isNewUser()
}
