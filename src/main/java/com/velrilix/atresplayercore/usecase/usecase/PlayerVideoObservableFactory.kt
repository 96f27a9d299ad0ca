/*
 * Ignores its Boolean argument and returns an Observable that emits the stored PlayerVideoBO once,
 * whatever the flag's value.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.PlayerVideoBO
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class PlayerVideoObservableFactory(
    private val pv: PlayerVideoBO,
) : (Boolean) -> ObservableSource<out PlayerVideoBO?> {
    override fun invoke(it: Boolean): ObservableSource<out PlayerVideoBO?> = Observable.just(pv)
}
