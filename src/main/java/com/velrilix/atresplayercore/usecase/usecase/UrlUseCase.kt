/*
 * Declares a single method that exposes a URL as an observable stream.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Observable

interface UrlUseCase {

    fun getUrl(): Observable<String>

}
