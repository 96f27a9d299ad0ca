/*
 * Declares one operation that turns a URL into a String stream.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Observable

interface AppsflyerUseCase {
    fun resolveDeepLink(url: String): Observable<String>
}
