/*
 * Contract for one yes-or-no time check, delivered as a Single.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Single

interface CheckUseCase {
    fun isCorrectTime(): Single<Boolean>
}
