package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.FirstAccessBO
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * First-access state may be null.
 */
interface FirstAccessUseCase {
    fun observeFirstAccess(): Observable<FirstAccessBO?>
    fun completeFirstAccess(): Completable

    /** Whether the first access has not been completed yet on this device. */
    fun isFirstAccessPending(): Single<Boolean>
}
