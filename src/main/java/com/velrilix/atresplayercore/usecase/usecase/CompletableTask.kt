/*
 * Contract for work exposed as a Completable; clearLocalChangePriceTimer defaults to running
 * execute.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Completable

interface CompletableTask {
    fun execute(): Completable

    fun clearLocalChangePriceTimer(): Completable = execute()
}
