/*
 * Compares the captured purchase IDs with a newly fetched list and emits true whether or not they
 * match.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.ObservableSource
import io.reactivex.Observable

internal class PurchaseChangeCheck(
    private val purchases: ArrayList<String>,
    private val playerUseCase: PlayerUseCaseImpl,
) : (List<String>) -> ObservableSource<out Boolean?> {
    // When the purchases differ, the user data is reloaded before emitting true.
    override fun invoke(list: List<String>): ObservableSource<out Boolean?> =
        if (purchases != list) {
            // List equality is element-wise and order-sensitive, so [a, b] against [b, a] counts
            // as a change. A getUserData error propagates instead of true.
            accessLoginUseCase(playerUseCase)
                .getUserData()
                .flatMapObservable { TrueObservableFactory(it) }
        } else {
            // Equal lists skip the login use case entirely.
            Observable.just(true)
        }
}
