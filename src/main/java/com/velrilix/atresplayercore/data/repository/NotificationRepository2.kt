/*
 * Declares per-user notification storage keyed by a user string: a per-item call, full
 * replacement, clearing, and a Single read of the list.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.NotificationDTO
import io.reactivex.Single

interface NotificationRepository2 {
    fun saveNotification(user: String, itemId: String)
    fun replaceNotifications(user: String, notificationDTOList: List<NotificationDTO>)
    fun deleteNotifications(user: String)
    fun getNotifications(user: String): Single<List<NotificationDTO>>
}
