/*
 * Handles a password reset request by passing the email to the user repository's changeEmail and
 * returning its Completable unchanged.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.UserRepository
import io.reactivex.Completable
import javax.inject.Inject

class PasswordResetUseCaseImpl @Inject constructor(
    private val loginRepository: UserRepository
) : PasswordResetUseCase {

    override fun sendPasswordReset(email: String): Completable =
            loginRepository.changeEmail(email)

}
