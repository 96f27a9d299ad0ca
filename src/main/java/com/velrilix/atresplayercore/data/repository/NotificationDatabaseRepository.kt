/*
 * Stores per-user notifications through the app database's notification DAO, converting between
 * NotificationDTO and NotificationEntity. The write methods call the DAO directly and return
 * nothing, while getNotifications maps the DAO's Single of entities to DTOs.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.database.AppDatabase
import com.velrilix.atresplayercore.data.database.NotificationEntity
import com.velrilix.atresplayercore.data.entity.NotificationDTO
import io.reactivex.Single
import javax.inject.Inject

class NotificationDatabaseRepository @Inject constructor(
    private val database: AppDatabase
) : NotificationRepository2 {

    private fun toNotificationDto(
        notificationDBEntity: NotificationEntity
    ): NotificationDTO =
        with(notificationDBEntity) {
            NotificationDTO(notificationId, title, text, url, image, startDate)
        }

    private fun toEntity(
        user: String,
        dto: NotificationDTO
    ): NotificationEntity? =
        with(dto) {
            // A null id, title, text, url, image or startDate returns null from toEntity itself,
            // which drops that notification.
            NotificationEntity(
                user,
                id ?: return null,
                title ?: return null,
                text ?: return null,
                url ?: return null,
                image ?: return null,
                startDate ?: return null
            )
        }

    /**
     * Despite its name, this deletes the row that matches user and itemId.
     */
    override fun saveNotification(user: String, itemId: String) {
        database.notificationDao().deleteNotification(user, itemId)
    }

    override fun replaceNotifications(user: String, notificationDTOList: List<NotificationDTO>) {
        // Clearing first makes the list a full replacement. DTOs rejected by toEntity are skipped,
        // so fewer rows than inputs may be stored.
        database.notificationDao().deleteAllNotifications(user)
        notificationDTOList.map { dto ->
            toEntity(user, dto)?.let { database.notificationDao().save(it) }
        }
    }

    override fun deleteNotifications(user: String) {
        database.notificationDao().deleteAllNotifications(user)
    }

    override fun getNotifications(user: String): Single<List<NotificationDTO>> =
        database.notificationDao().getAllNotifications(user).map { list ->
            list.map { toNotificationDto(it) }
        }
}
