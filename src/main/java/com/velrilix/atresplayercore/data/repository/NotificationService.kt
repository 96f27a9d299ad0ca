/*
 * Retrofit endpoints that list current notifications and delete one by id, with paths relative to
 * the base URL.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.NotificationDTO

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path

import io.reactivex.Completable
import io.reactivex.Observable

interface NotificationService {

    @GET("atpuser/v1/notification/current")
    fun getNotifications(): Observable<List<NotificationDTO>>

    /**
     * Completable reports only success or failure; any response body is ignored.
     */
    @DELETE("atpuser/v1/notification/{idNotification}")
    fun deleteNotification(@Path("idNotification") id: String): Completable

}
