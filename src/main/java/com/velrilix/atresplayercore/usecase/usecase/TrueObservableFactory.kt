/*
 * Discards the given user data and returns an Observable that emits true once, so a completed user
 * data fetch becomes a true signal.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.UserDataBO
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object TrueObservableFactory : (UserDataBO) -> ObservableSource<out Boolean?> {
    override fun invoke(it: UserDataBO): ObservableSource<out Boolean?> = Observable.just(true)
}
