/*
 * Declares clearing stored user data and checking whether any exists.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Completable
import io.reactivex.Single

interface ClearUserDataUseCase2 {
    fun clearUserData(): Completable

    fun hasUserData(): Single<Boolean>
}
