/*
 * Rx extensions that run a callback on a source's first item, then re-subscribe the whole source;
 * an empty source never triggers the callback.
 */
package com.dorroria.atresplayer.tv.metrics.launch

import io.reactivex.Observable
import io.reactivex.Single

fun <T> Observable<T>.withDoOnFirst(
    function: (T) -> Unit
): Observable<T> {
    return take(1).doOnNext {
        function(it)
    }.flatMap {
        // This is the receiver Observable, so the source is subscribed a second time and all of
        // its items flow downstream.
        this
    }
}

fun <T> Single<T>.withDoOnFirstSingle(
    function: (T) -> Unit
): Single<T> {
    return toObservable()
        .withDoOnFirst(function)
        .firstOrError()
}
