/*
 * Declares the DELETE call that removes a format, by its id, from the user's watching list.
 */
package com.velrilix.atresplayercore.data.repository

import io.reactivex.Completable
import retrofit2.http.DELETE
import retrofit2.http.Path

interface WatchingApi {

    @DELETE("/atpuser/v1/watching/format/{formatId}")
    fun removeWatchingFormat(@Path("formatId") id: String): Completable

}
