/*
 * Provides an AccountService implementation assembled by dependency injection from five use cases:
 * user session, user data, subscription packages, logout and notifications.
 */
package app.account

import com.velrilix.atresplayercore.usecase.usecase.LogoutUseCase
import com.velrilix.atresplayercore.usecase.usecase.NotificationUseCase2
import com.velrilix.atresplayercore.usecase.usecase.SubscriptionPackagesUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserDataUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase

import javax.inject.Inject

class AccountInteractor @Inject constructor(
    private val _accountUseCase: UserSessionUseCase,
    private val _getUserDataUseCase: UserDataUseCase,
    private val _purchasesUseCase: SubscriptionPackagesUseCase,
    private val _logoutUseCase: LogoutUseCase,
    private val _notificationUseCase: NotificationUseCase2
) : AccountService
