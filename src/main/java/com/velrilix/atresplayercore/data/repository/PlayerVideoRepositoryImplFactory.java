/*
 * Supplies PlayerVideoRepositoryImpl objects that wrap a PlayerVideoService from sourceProvider.
 * get resolves the service and forwards it to newInstance, which calls the constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PlayerVideoRepositoryImplFactory implements Factory<PlayerVideoRepositoryImpl> {
    private final Provider<PlayerVideoService> sourceProvider;

    public PlayerVideoRepositoryImplFactory(Provider<PlayerVideoService> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static PlayerVideoRepositoryImplFactory create(Provider<PlayerVideoService> sourceProvider) {
        return new PlayerVideoRepositoryImplFactory(sourceProvider);
    }

    public static PlayerVideoRepositoryImpl newInstance(PlayerVideoService playerVideoService) {
        return new PlayerVideoRepositoryImpl(playerVideoService);
    }

    @Override // javax.inject.Provider
    public PlayerVideoRepositoryImpl get() {
        // No instance is cached here: every call builds a new PlayerVideoRepositoryImpl.
        return newInstance(this.sourceProvider.get());
    }
}
