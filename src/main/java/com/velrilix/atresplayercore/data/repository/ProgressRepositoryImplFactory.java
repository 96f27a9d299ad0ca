/*
 * Supplies ProgressRepositoryImpl objects that wrap a ProgressService from sourceProvider. get
 * resolves the service and hands it to newInstance, which calls the constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProgressRepositoryImplFactory implements Factory<ProgressRepositoryImpl> {
    private final Provider<ProgressService> sourceProvider;

    public ProgressRepositoryImplFactory(Provider<ProgressService> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static ProgressRepositoryImplFactory create(Provider<ProgressService> sourceProvider) {
        return new ProgressRepositoryImplFactory(sourceProvider);
    }

    public static ProgressRepositoryImpl newInstance(ProgressService progressService) {
        return new ProgressRepositoryImpl(progressService);
    }

    @Override // javax.inject.Provider
    public ProgressRepositoryImpl get() {
        // Each call resolves the provider anew and returns a fresh repository.
        return newInstance(this.sourceProvider.get());
    }
}
