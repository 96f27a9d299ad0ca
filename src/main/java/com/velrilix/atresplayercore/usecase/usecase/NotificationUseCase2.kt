/*
 * Streams the notification list and deletes notifications one at a time or all together.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.NotificationBO
import io.reactivex.Completable
import io.reactivex.Observable

interface NotificationUseCase2 {
    fun getNotifications(): Observable<List<NotificationBO>>
    fun deleteNotification(id: String): Completable
    fun clearNotifications(): Completable
}
