/*
 * Supplies TimeRepositoryImpl objects that wrap a TimeApi from sourceProvider. get resolves the
 * API and passes it to newInstance.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TimeRepositoryImplFactory implements Factory<TimeRepositoryImpl> {
    private final Provider<TimeApi> sourceProvider;

    public TimeRepositoryImplFactory(Provider<TimeApi> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static TimeRepositoryImplFactory create(Provider<TimeApi> sourceProvider) {
        return new TimeRepositoryImplFactory(sourceProvider);
    }

    public static TimeRepositoryImpl newInstance(TimeApi timeApi) {
        return new TimeRepositoryImpl(timeApi);
    }

    @Override // javax.inject.Provider
    public TimeRepositoryImpl get() {
        // The provider is asked again on each call, and a fresh repository is returned.
        return newInstance(this.sourceProvider.get());
    }
}
