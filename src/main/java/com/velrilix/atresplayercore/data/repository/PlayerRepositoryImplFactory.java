/*
 * Supplies PlayerRepositoryImpl objects that wrap a ContentService from sourceProvider. get
 * resolves the service and hands it to newInstance, which calls the constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PlayerRepositoryImplFactory implements Factory<PlayerRepositoryImpl> {
    private final Provider<ContentService> sourceProvider;

    public PlayerRepositoryImplFactory(Provider<ContentService> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static PlayerRepositoryImplFactory create(Provider<ContentService> sourceProvider) {
        return new PlayerRepositoryImplFactory(sourceProvider);
    }

    public static PlayerRepositoryImpl newInstance(ContentService contentService) {
        return new PlayerRepositoryImpl(contentService);
    }

    @Override // javax.inject.Provider
    public PlayerRepositoryImpl get() {
        // Each call resolves the provider again and builds a new repository.
        return newInstance(this.sourceProvider.get());
    }
}
