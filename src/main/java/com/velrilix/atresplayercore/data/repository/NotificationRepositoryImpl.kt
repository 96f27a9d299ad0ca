/*
 * Passes notification reads and read-marking straight to the injected service.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.NotificationDTO

import io.reactivex.Completable
import io.reactivex.Observable

import javax.inject.Inject

class NotificationRepositoryImpl @Inject constructor(private val _notificationService: NotificationService) : NotificationRepository {

    override fun getNotifications(): Observable<List<NotificationDTO>> {
        return _notificationService.getNotifications()
    }

    /**
     * Marking as read is done with the service's delete call for that id; no separate read flag is
     * sent.
     */
    override fun markNotificationAsRead(id: String):Completable {
        return _notificationService.deleteNotification(id)
    }
}
