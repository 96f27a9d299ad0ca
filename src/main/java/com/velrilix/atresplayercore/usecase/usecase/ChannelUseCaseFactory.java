/*
 * Builds NotificationUseCaseImpl objects from a UserSessionUseCase and two repositories, a
 * NotificationRepository and a NotificationRepository2, each wrapped in a provider. The three
 * providers are kept as given and resolved only inside get(), in field order. newInstance then
 * passes the results straight to the NotificationUseCaseImpl constructor. Each get() therefore
 * creates a separate use case, while whether the repositories themselves are shared depends on the
 * providers supplied.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.NotificationRepository;
import com.velrilix.atresplayercore.data.repository.NotificationRepository2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelUseCaseFactory implements Factory<NotificationUseCaseImpl> {

    private final Provider<UserSessionUseCase> userSessionUseCaseProvider;

    private final Provider<NotificationRepository> notificationRepositoryProvider;

    /**
     * Feeds the third constructor slot. The two repository providers have distinct types, so the
     * compiler rejects passing them in the wrong order.
     */
    private final Provider<NotificationRepository2> notificationDataRepositoryProvider;

    public ChannelUseCaseFactory(Provider<UserSessionUseCase> userSessionUseCaseProvider, Provider<NotificationRepository> notificationRepositoryProvider, Provider<NotificationRepository2> notificationDataRepositoryProvider) {
        this.userSessionUseCaseProvider = userSessionUseCaseProvider;
        this.notificationRepositoryProvider = notificationRepositoryProvider;
        this.notificationDataRepositoryProvider = notificationDataRepositoryProvider;
    }

    public static ChannelUseCaseFactory create(Provider<UserSessionUseCase> userSessionUseCaseProvider, Provider<NotificationRepository> notificationRepositoryProvider, Provider<NotificationRepository2> notificationDataRepositoryProvider) {
        return new ChannelUseCaseFactory(userSessionUseCaseProvider, notificationRepositoryProvider, notificationDataRepositoryProvider);
    }

    public static NotificationUseCaseImpl newInstance(UserSessionUseCase userSessionUseCase, NotificationRepository notificationRepository, NotificationRepository2 notificationDataRepository) {
        return new NotificationUseCaseImpl(userSessionUseCase, notificationRepository, notificationDataRepository);
    }

    @Override
    public NotificationUseCaseImpl get() {
        return newInstance(this.userSessionUseCaseProvider.get(), this.notificationRepositoryProvider.get(), this.notificationDataRepositoryProvider.get());
    }
}
