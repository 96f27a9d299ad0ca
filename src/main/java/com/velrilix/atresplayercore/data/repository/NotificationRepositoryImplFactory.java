/*
 * Supplies NotificationRepositoryImpl objects that wrap a NotificationService from sourceProvider.
 * get resolves the service and forwards it to newInstance, which calls the constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NotificationRepositoryImplFactory implements Factory<NotificationRepositoryImpl> {
    private final Provider<NotificationService> sourceProvider;

    public NotificationRepositoryImplFactory(Provider<NotificationService> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static NotificationRepositoryImplFactory create(Provider<NotificationService> sourceProvider) {
        return new NotificationRepositoryImplFactory(sourceProvider);
    }

    public static NotificationRepositoryImpl newInstance(NotificationService notificationService) {
        return new NotificationRepositoryImpl(notificationService);
    }

    @Override // javax.inject.Provider
    public NotificationRepositoryImpl get() {
        // The provider is resolved on every call, and a new NotificationRepositoryImpl is returned
        // each time.
        return newInstance(this.sourceProvider.get());
    }
}
