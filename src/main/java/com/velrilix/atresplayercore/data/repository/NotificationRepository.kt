/*
 * Declares notification access: an Observable list of notifications and a Completable that marks
 * one notification as read by its id.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.NotificationDTO
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * To interact with notification resources.
 */
interface NotificationRepository {

    fun getNotifications(): Observable<List<NotificationDTO>>

    fun markNotificationAsRead(id: String): Completable
}
