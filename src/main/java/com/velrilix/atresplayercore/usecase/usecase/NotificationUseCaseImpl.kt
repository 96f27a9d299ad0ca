/*
 * Combines the signed-in user's data with a remote notification repository and a per-user local
 * store. Every operation first reads the user data and turns its id into a string; with no id, it
 * completes or emits nothing. Deleting marks the notification read remotely and then records its
 * id locally. Listing reads only the local store. Clearing refetches the remote list to overwrite
 * the local one.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.NotificationDTO
import com.velrilix.atresplayercore.data.repository.NotificationRepository2 as NotificationLocalRepository
import com.velrilix.atresplayercore.data.repository.NotificationRepository
import com.velrilix.atresplayercore.usecase.entity.NotificationBO
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

class NotificationUseCaseImpl @Inject constructor(
    private val accountUseCase: UserSessionUseCase,
    private val notificationRepository: NotificationRepository,
    private val notificationLocalRepository: NotificationLocalRepository
) : NotificationUseCase2 {

    // Returns null when any field of the DTO is missing
    private fun toNotificationBO(userId: String, dto: NotificationDTO): NotificationBO? {
        val id = dto.id ?: return null
        val title = dto.title ?: return null
        val text = dto.text ?: return null
        val url = dto.url ?: return null
        val image = dto.image ?: return null
        val startDate = dto.startDate ?: return null
        // Example: a DTO with all six fields set becomes a BO tagged with userId, while one with a
        // null image yields null and is dropped by getNotifications.
        return NotificationBO(
            user = userId,
            id = id,
            title = title,
            text = text,
            url = url,
            image = image,
            startDate = startDate
        )
    }

    override fun deleteNotification(id: String): Completable {
        return accountUseCase.getUserData()
            .flatMapCompletable { userData ->
                val userId = userData.id?.toString()
                if (userId != null) {
                    notificationRepository.markNotificationAsRead(id)
                        .andThen(Completable.fromAction { notificationLocalRepository.saveNotification(userId, id) })
                } else {
                    Completable.complete()
                }
            }
    }

    override fun getNotifications(): Observable<List<NotificationBO>> {
        return accountUseCase.getUserData()
            .flatMap { userData ->
                val userId = userData.id?.toString() ?: return@flatMap Observable.empty<List<NotificationBO>>()
                notificationLocalRepository.getNotifications(userId).map { list ->
                    list.mapNotNull { dto -> toNotificationBO(userId, dto) }
                }.toObservable()
            }
    }

    override fun clearNotifications(): Completable {
        return accountUseCase.getUserData()
            .flatMapCompletable { userData ->
                val userId = userData.id?.toString() ?: return@flatMapCompletable Completable.complete()
                // The local delete runs first and the replace second, once the remote list
                // arrives; if the fetch fails, nothing local is deleted.
                notificationRepository.getNotifications()
                    .flatMapCompletable { list ->
                        Completable.fromAction { notificationLocalRepository.deleteNotifications(userId) }
                            .andThen(Completable.fromAction { notificationLocalRepository.replaceNotifications(userId, list) })
                    }
            }
    }
}
