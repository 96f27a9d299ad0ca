/*
 * Contract for logging out, reported as a Completable that completes or fails.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Completable

interface LogoutUseCase {
    fun logout(): Completable
}
