/*
 * Deprecated, injectable NotificationUseCase implementation built from a notification repository;
 * its deprecation points callers to NotificationUseCaseImpl.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.NotificationRepository2
import javax.inject.Inject

@Deprecated(
    message = "Not use",
    replaceWith = ReplaceWith("NotificationUseCaseImpl.kt")
)
class NotificationUseCaseImpl2 @Inject constructor(
    private val notificationLocalRepository: NotificationRepository2,
) : NotificationUseCase {
}
