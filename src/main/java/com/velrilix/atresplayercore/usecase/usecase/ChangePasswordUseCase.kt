/*
 * Contract for changing the password, optionally invalidating sessions, as a Completable.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Completable

interface ChangePasswordUseCase {
    fun changePassword(currentPassword: String, newPassword: String, invalidateSessions: Boolean): Completable
}
