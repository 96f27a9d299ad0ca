/*
 * Contract to fetch a PinBO and to set a PIN string with a type, reporting only completion or
 * failure.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.PinBO
import io.reactivex.Completable
import io.reactivex.Single

interface PinUseCase {
    fun getPin(): Single<PinBO>
    fun setPin(pin: String, type: String): Completable
}
