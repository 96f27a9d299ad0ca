/*
 * Changes the user's password by passing the current password, the new password and the
 * invalidateSessions flag straight to the user repository.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.UserRepository
import io.reactivex.Completable
import mapper.UserDataMapper
import javax.inject.Inject

class ChangePasswordUseCaseImpl @Inject constructor(
    private val loginRepository: UserRepository,
    private val userDataMapper: UserDataMapper
) : ChangePasswordUseCase {

    /**
     * Nothing is mapped or retried here, so completion and any error come from the repository's
     * Completable unchanged.
     */
    override fun changePassword(currentPassword: String, newPassword: String, invalidateSessions: Boolean): Completable =
        loginRepository.changePassword(currentPassword, newPassword, invalidateSessions)

}
