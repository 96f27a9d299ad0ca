/*
 * Declares reactive operations to observe, set and clear the followed state of a format, keyed by
 * its id.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Completable
import io.reactivex.Observable

interface FormatFollowUseCase {

    fun observeFormatFollowed(formatId: String): Observable<Boolean>

    fun followFormat(formatId: String): Completable

    fun unfollowFormat(formatId: String): Completable
}
