/*
 * Declares a Completable that requests a password reset for an email.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Completable

interface PasswordResetUseCase {
    fun sendPasswordReset(email: String): Completable
}
