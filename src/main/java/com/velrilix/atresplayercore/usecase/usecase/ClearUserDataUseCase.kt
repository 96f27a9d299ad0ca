package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Completable

/**
 * FollowUseCaseImpl passes this to its auth retry helpers.
 */
interface ClearUserDataUseCase {
    fun clearUserData(): Completable

    fun execute(): Completable = clearUserData()
}
