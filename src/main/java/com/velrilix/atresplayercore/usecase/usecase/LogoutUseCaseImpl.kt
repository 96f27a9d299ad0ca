/*
 * Logs out as one Completable that runs three steps in order: repository logout, user data
 * clearing, then clearing the local change-price timer.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.UserDataRepository
import com.velrilix.atresplayercore.data.repository.UserRepository
import io.reactivex.Completable
import javax.inject.Inject

class LogoutUseCaseImpl @Inject constructor(
    private val loginRepository: UserRepository,
    private val accountRepository: UserDataRepository,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    private val changePriceUseCase: CompletableTask
) : LogoutUseCase {

    /**
     * andThen stops the chain on error, so a failed repository logout skips both clean-up steps.
     */
    override fun logout(): Completable {
        return loginRepository.logout().andThen(clearUserDataUseCase.clearUserData())
            .andThen(changePriceUseCase.clearLocalChangePriceTimer())
    }
}
