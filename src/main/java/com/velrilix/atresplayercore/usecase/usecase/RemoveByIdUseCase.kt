package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Completable

interface RemoveByIdUseCase {
    /**
     * Reports only success or failure, and no value is returned.
     */
    fun removeById(id: String): Completable
}
