package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.FirstAccessBO
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * First-access state may be null.
 */
interface FirstAccessUseCase {
    fun observeFirstAccess(): Observable<FirstAccessBO?>
    fun completeFirstAccess(): Completable
}
